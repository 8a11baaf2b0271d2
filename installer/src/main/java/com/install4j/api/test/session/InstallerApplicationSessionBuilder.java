/*
 * Builds a session for an application launcher inside an installation directory: forInstallation
 * fixes the directory, the setters record options, and start() checks the application ID before
 * handing everything to InstallerApplicationSessionImpl.create. The inherited setters are
 * overridden only to narrow the return type, so chained calls keep this builder's type and can
 * still reach applicationId and the narrower start().
 */
package com.install4j.api.test.session;

import com.install4j.api.test.InstallerTestException;
import com.install4j.runtime.test.session.InstallerApplicationSessionImpl;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for starting a test session for an installer application.
 *
 * <p>Pass the installation directory to the factory method
 * {@link #forInstallation(File)}. An application ID is required; the installer
 * and the uninstaller are driven by their own builders.</p>
 *
 * <pre>{@code
 * InstallerApplicationSession session = InstallerApplicationSessionBuilder.forInstallation(targetDir)
 *     .applicationId("changelog-generator")
 *     .start();
 * }</pre>
 */
public final class InstallerApplicationSessionBuilder extends InstallationDirectorySessionBuilder {

    @NotNull
    public static InstallerApplicationSessionBuilder forInstallation(@NotNull File installationDirectory) {
        return new InstallerApplicationSessionBuilder(installationDirectory);
    }

    /**
     * Null until applicationId is called, and start() rejects it in that case.
     */
    private String applicationId;

    /**
     * Private, so forInstallation is the only way to get an instance.
     */
    private InstallerApplicationSessionBuilder(@NotNull File installationDirectory) {
        super(installationDirectory);
    }

    @NotNull
    public InstallerApplicationSessionBuilder applicationId(@NotNull String id) {
        this.applicationId = id;
        return this;
    }

    /**
     * Delegates to the base class and returns this with the narrower type, so
     * forInstallation(dir).timeout(d).applicationId(id) still compiles; the other overrides below
     * follow the same pattern.
     */
    @NotNull
    @Override
    public InstallerApplicationSessionBuilder timeout(@NotNull Duration duration) {
        super.timeout(duration);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSessionBuilder arg(@NotNull String... args) {
        super.arg(args);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSessionBuilder systemProperty(@NotNull String key, @NotNull String value) {
        super.systemProperty(key, value);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSessionBuilder workingDirectory(@NotNull File dir) {
        super.workingDirectory(dir);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSessionBuilder logFile(@NotNull File logFile) {
        super.logFile(logFile);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSessionBuilder debug(boolean debug) {
        super.debug(debug);
        return this;
    }

    @NotNull
    @Override
    public InstallerApplicationSession start() {
        // Fails on a missing or empty ID before any process is launched.
        if (applicationId == null || applicationId.isEmpty()) {
            throw new InstallerTestException("applicationId is required for InstallerApplicationSessionBuilder");
        }
        // The IDs "installer" and "uninstaller" are refused; the comparison is case-sensitive, so
        // "Installer" passes these checks.
        if ("installer".equals(applicationId)) {
            throw new InstallerTestException("Use InstallerSessionBuilder to drive the Installer, not InstallerApplicationSessionBuilder");
        }
        if ("uninstaller".equals(applicationId)) {
            throw new InstallerTestException("Use UninstallerSessionBuilder to drive the Uninstaller, not InstallerApplicationSessionBuilder");
        }
        // Passes the collected fields straight through: an unset working directory or log file
        // arrives as null, and the timeout is three minutes unless set.
        return InstallerApplicationSessionImpl.create(installationDirectory, applicationId, timeout, args, systemProperties, workingDirectory, logFile, debug);
    }
}
