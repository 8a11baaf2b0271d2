/*
 * Starts an installer from a media file for a test, as a subprocess unless debug is set. In debug
 * mode it requires the debug content directory next to the media file, creates a temporary
 * installation directory when none is given and marks it owned so close() deletes it, and prepends
 * "-dir" and that directory's absolute path to the arguments. SessionBootstrap then runs
 * Installer.runApplicationInProcess with those arguments on the installer thread, and its results
 * become the session state.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.session.InstallerSession;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.test.proxy.SubprocessRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A running installer under test, started from a media file.
 */
public final class InstallerSessionImpl extends AbstractSessionImpl implements InstallerSession {

    @NotNull
    @SuppressWarnings("deprecation")
    public static InstallerSession create(@NotNull File mediaFile, @Nullable File installationDirectory,
                                          @NotNull Duration defaultTimeout, @NotNull List<String> args,
                                          @NotNull Map<String, String> systemProperties,
                                          @Nullable File workingDirectory, @Nullable File logFile, boolean debug) {
        // Without debug the subprocess runner builds the whole session, including its own handling
        // of a null installation directory.
        if (!debug) {
            return SubprocessRunner.launchInstaller(mediaFile, installationDirectory, defaultTimeout, args,
                    systemProperties, workingDirectory, logFile);
        }

        File contentDir = MediaFileExtractor.requireDebugContentDir(mediaFile);

        // Ownership is set only after createTempDirectory succeeds; a directory passed in by the
        // caller is never deleted.
        boolean ownsInstallationDir = false;
        if (installationDirectory == null) {
            try {
                installationDirectory = Files.createTempDirectory("install4j-test-install").toFile();
                ownsInstallationDir = true;
            } catch (IOException e) {
                throw new InstallerTestException("Could not create temp installation directory", e);
            }
        }
        File resolvedLogFile = SessionBootstrap.resolveLogFile(logFile);
        // Example: args ["-q"] with installation directory /tmp/x gives ["-dir", "/tmp/x", "-q"],
        // an array of length 3.
        String[] finalArgs = new String[2 + args.size()];
        finalArgs[0] = "-dir";
        finalArgs[1] = installationDirectory.getAbsolutePath();
        for (int i = 0; i < args.size(); i++) {
            finalArgs[2 + i] = args.get(i);
        }

        SessionBootstrap.Result bootstrap = SessionBootstrap.start(contentDir, systemProperties, workingDirectory,
                resolvedLogFile, "install4j-test-installer",
                () -> Installer.runApplicationInProcess("installer", finalArgs));

        return new InstallerSessionImpl(bootstrap.classLoader, bootstrap.installerThread, bootstrap.runner,
                bootstrap.originalSystemProperties, defaultTimeout, installationDirectory, ownsInstallationDir, resolvedLogFile);
    }

    private InstallerSessionImpl(IsolatedInstallerClassLoader classLoader, Thread installerThread,
                                 InstallerThreadRunner runner, Map<String, String> originalSystemProperties,
                                 Duration defaultTimeout, File installationDirectory, boolean ownsInstallationDir,
                                 File logFile) {
        super(classLoader, installerThread, runner, originalSystemProperties, defaultTimeout, installationDirectory, ownsInstallationDir, logFile);
    }

}
