/*
 * Builds a session for the uninstaller of an existing installation: forInstallation stores the
 * directory in the field inherited from InstallationDirectorySessionBuilder, the setters record
 * options, and start() passes all of them to UninstallerSessionImpl.create. It adds no options of
 * its own, so its overrides exist only to keep the return type when chaining.
 */
package com.install4j.api.test.session;

import com.install4j.runtime.test.session.UninstallerSessionImpl;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for starting a test session for the Uninstaller inside an installation directory.
 *
 * <p>Pass the directory of the existing installation to {@link #forInstallation(File)}.</p>
 *
 * <pre>{@code
 * UninstallerSession session = UninstallerSessionBuilder.forInstallation(installDir)
 *     .timeout(Duration.ofMinutes(1))
 *     .start();
 * }</pre>
 */
public final class UninstallerSessionBuilder extends InstallationDirectorySessionBuilder {

    @NotNull
    public static UninstallerSessionBuilder forInstallation(@NotNull File installationDirectory) {
        return new UninstallerSessionBuilder(installationDirectory);
    }

    /**
     * Private, so forInstallation is the only way to create an instance.
     */
    private UninstallerSessionBuilder(@NotNull File installationDirectory) {
        super(installationDirectory);
    }

    /**
     * Calls the base setter and returns this typed as UninstallerSessionBuilder, so the chain ends
     * in a start() that returns UninstallerSession; the other overrides follow the same pattern.
     */
    @NotNull
    @Override
    public UninstallerSessionBuilder timeout(@NotNull Duration duration) {
        super.timeout(duration);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSessionBuilder arg(@NotNull String... args) {
        super.arg(args);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSessionBuilder systemProperty(@NotNull String key, @NotNull String value) {
        super.systemProperty(key, value);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSessionBuilder workingDirectory(@NotNull File dir) {
        super.workingDirectory(dir);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSessionBuilder logFile(@NotNull File logFile) {
        super.logFile(logFile);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSessionBuilder debug(boolean debug) {
        super.debug(debug);
        return this;
    }

    @NotNull
    @Override
    public UninstallerSession start() {
        // Unlike the application builder, no application ID is passed or checked; an unset working
        // directory or log file is passed as null, and the timeout is three minutes unless set.
        return UninstallerSessionImpl.create(installationDirectory, timeout, args, systemProperties,
                workingDirectory, logFile, debug);
    }
}
