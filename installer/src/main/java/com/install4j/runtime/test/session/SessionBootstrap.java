/*
 * Prepares the JVM for an in-process installer run and starts that run on its own thread. start
 * clears state left from an earlier session and sets the system properties the runtime reads,
 * remembering their old values. It then resets the application environment, creates an isolated
 * classloader over the content directory and launches the workload through an
 * InstallerThreadRunner. Everything needed to drive the session and later undo it comes back in a
 * Result.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.test.TestRobot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SessionBootstrap {

    private SessionBootstrap() {
    }

    static @NotNull File resolveLogFile(@Nullable File logFile) {
        if (logFile != null) {
            return logFile;
        }
        try {
            // With no log file given, a fresh temp file named install4j-test-*.log is created, so
            // each session gets its own log.
            return Files.createTempFile("install4j-test-", ".log").toFile();
        } catch (IOException e) {
            throw new InstallerTestException("Could not create the log file", e);
        }
    }

    static @NotNull Result start(@NotNull File contentDir,
                        @NotNull Map<String, String> userSystemProperties,
                        @Nullable File workingDirectory,
                        @NotNull File logFile,
                        @NotNull String threadName,
                        @NotNull Runnable workload) {
        // Drop windows left over from a previous session in this JVM.
        TestRobot.disposeWizardFrames();
        // Waits for the event queue to drain after disposal, before the robot is reset.
        TestRobot.waitForIdle();
        TestRobot.reset();

        // The returned map holds the pre-session values, with null for keys that were unset.
        Map<String, String> originalSystemProperties = setupSystemProperties(contentDir, logFile, workingDirectory, userSystemProperties);

        // Must run before the new classloader is created.
        InstallerUtil.resetApplicationEnvironment();

        IsolatedInstallerClassLoader classLoader = IsolatedInstallerClassLoader.forContentDir(contentDir,
                SessionBootstrap.class.getClassLoader());

        InstallerThreadRunner runner = new InstallerThreadRunner(classLoader, workload);
        Thread installerThread = new Thread(runner, threadName);
        installerThread.start();

        return new Result(classLoader, installerThread, runner, originalSystemProperties);
    }

    private static Map<String, String> setupSystemProperties(File contentDir, File logFile,
                                                             @Nullable File workingDirectory,
                                                             Map<String, String> userSystemProperties) {
        Map<String, String> oldProps = new LinkedHashMap<>();
        record("install4j.debug", "true", oldProps);
        record("install4j.keepLog", "true", oldProps);
        record("install4j.log", logFile.getAbsolutePath(), oldProps);
        record("install4j.runtimeDir", contentDir.getAbsolutePath(), oldProps);
        record("install4j.noNativeDialogs", "true", oldProps);
        record("install4j.noSwingDirChooser", "true", oldProps);
        record("install4j.noSecondaryProcess", "true", oldProps);
        record("install4j.testSession", "true", oldProps);
        record("install4j.testSession.inProcess", "true", oldProps);

        // User properties are applied after the built-in ones, so a user entry with the same key
        // wins. For example, install4j.debug=false overrides the true set above.
        for (var e : userSystemProperties.entrySet()) {
            record(e.getKey(), e.getValue(), oldProps);
        }

        // user.dir defaults to the content dir, but the caller may override.
        File effectiveWorkingDir = workingDirectory != null ? workingDirectory : contentDir;
        // This is set last, so it overrides any user.dir given in userSystemProperties.
        record("user.dir", effectiveWorkingDir.getAbsolutePath(), oldProps);

        return oldProps;
    }

    private static void record(String key, String value, Map<String, String> oldProps) {
        String old = System.getProperty(key);
        // A key set twice keeps the value it had before the session.
        if (!oldProps.containsKey(key)) oldProps.put(key, old);
        System.setProperty(key, value);
    }

    /**
     * Bundles the classloader, the started thread, its runner and the saved property values for
     * the caller.
     */
    static final class Result {
        final IsolatedInstallerClassLoader classLoader;
        final Thread installerThread;
        final InstallerThreadRunner runner;
        final Map<String, String> originalSystemProperties;

        Result(IsolatedInstallerClassLoader classLoader, Thread installerThread, InstallerThreadRunner runner, Map<String, String> originalSystemProperties) {
            this.classLoader = classLoader;
            this.installerThread = installerThread;
            this.runner = runner;
            this.originalSystemProperties = originalSystemProperties;
        }
    }
}
