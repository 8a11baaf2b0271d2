package com.install4j.api.test.session;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Base builder for starting a test session for a launcher inside an existing
 * installation. {@link InstallerApplicationSessionBuilder} and {@link UninstallerSessionBuilder}
 * extend this and share the {@code forInstallation(installationDirectory)} factory.
 */
public abstract class InstallationDirectorySessionBuilder extends AbstractSessionBuilder {
    /**
     * Fixed at construction by the forInstallation factories; no setter changes it afterwards.
     */
    final File installationDirectory;

    InstallationDirectorySessionBuilder(@NotNull File installationDirectory) {
        this.installationDirectory = installationDirectory;
    }
}
