/*
 * Builds a session for an installer run from a media file: forMediaFile fixes the file, the
 * setters record options, and start() passes everything to InstallerSessionImpl.create. It extends
 * the base builder directly, so the installation directory is an optional setting rather than a
 * constructor argument.
 */
package com.install4j.api.test.session;

import com.install4j.runtime.test.session.InstallerSessionImpl;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for starting a test session for an installer launched from a media file.
 *
 * <p>Pass the installer's media file to the factory method {@link #forMediaFile(File)}.</p>
 *
 * <pre>{@code
 * InstallerSession session = InstallerSessionBuilder.forMediaFile(installer)
 *     .installationDirectory(targetDir)
 *     .start();
 * }</pre>
 */
public final class InstallerSessionBuilder extends AbstractSessionBuilder {

    @NotNull
    public static InstallerSessionBuilder forMediaFile(@NotNull File mediaFile) {
        return new InstallerSessionBuilder(mediaFile);
    }

    /**
     * Fixed at construction and never changed afterwards.
     */
    private final File mediaFile;
    /**
     * Null unless installationDirectory is called; start() passes it on without checking it.
     */
    private File installationDirectory;

    /**
     * Private, so forMediaFile is the only way to create a builder.
     */
    private InstallerSessionBuilder(@NotNull File mediaFile) {
        this.mediaFile = mediaFile;
    }

    @NotNull
    public InstallerSessionBuilder installationDirectory(@NotNull File target) {
        this.installationDirectory = target;
        return this;
    }

    /**
     * Returns this typed as InstallerSessionBuilder, so installationDirectory stays reachable
     * after chaining; the remaining overrides do the same.
     */
    @NotNull
    @Override
    public InstallerSessionBuilder timeout(@NotNull Duration duration) {
        super.timeout(duration);
        return this;
    }

    @NotNull
    @Override
    public InstallerSessionBuilder arg(@NotNull String... args) {
        super.arg(args);
        return this;
    }

    @NotNull
    @Override
    public InstallerSessionBuilder systemProperty(@NotNull String key, @NotNull String value) {
        super.systemProperty(key, value);
        return this;
    }

    @NotNull
    @Override
    public InstallerSessionBuilder workingDirectory(@NotNull File dir) {
        super.workingDirectory(dir);
        return this;
    }

    @NotNull
    @Override
    public InstallerSessionBuilder logFile(@NotNull File logFile) {
        super.logFile(logFile);
        return this;
    }

    @NotNull
    @Override
    public InstallerSessionBuilder debug(boolean debug) {
        super.debug(debug);
        return this;
    }

    @NotNull
    @Override
    public InstallerSession start() {
        // No option is validated here; each call reads the current field values, so options set
        // between two start() calls affect only the later one.
        return InstallerSessionImpl.create(mediaFile, installationDirectory, timeout, args,
                systemProperties, workingDirectory, logFile, debug);
    }
}
