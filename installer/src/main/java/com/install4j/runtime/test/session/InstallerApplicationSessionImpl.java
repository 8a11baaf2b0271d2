/*
 * Starts an installed application launcher for a test, as a subprocess unless debug is set, in
 * which case it runs inside this JVM. In debug mode it requires the .install4j runtime directory,
 * resolves the log file, and hands SessionBootstrap a workload that calls
 * Application.runApplicationInProcess with the application id and arguments. The class loader,
 * thread, runner and saved properties returned by the bootstrap become the session state. The
 * installation directory is never marked as owned, so closing the session leaves it in place.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.session.InstallerApplicationSession;
import com.install4j.runtime.installer.Application;
import com.install4j.runtime.test.proxy.SubprocessRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A running installer application (launcher) under test. */
public final class InstallerApplicationSessionImpl extends AbstractSessionImpl implements InstallerApplicationSession {

    @NotNull
    @SuppressWarnings("deprecation")
    public static InstallerApplicationSession create(@NotNull File installationDirectory, @NotNull String applicationId,
                                                     @NotNull Duration defaultTimeout, @NotNull List<String> args,
                                                     @NotNull Map<String, String> systemProperties,
                                                     @Nullable File workingDirectory, @Nullable File logFile, boolean debug) {
        // Without debug the subprocess runner builds the whole session, and the returned object is
        // not this class.
        if (!debug) {
            return SubprocessRunner.launchInstallerApplication(installationDirectory, applicationId, defaultTimeout,
                    args, systemProperties, workingDirectory, logFile);
        }

        // The in-process launch needs the runtime directory inside the installation; it is also
        // passed to SessionBootstrap as the content directory.
        File contentDir = new File(installationDirectory, ".install4j");
        if (!contentDir.isDirectory()) {
            throw new InstallerTestException("Installation directory '"
                    + installationDirectory + "' does not contain an install4j runtime directory (.install4j); cannot run "
                    + "installer application '" + applicationId + "' in-process");
        }

        File resolvedLogFile = SessionBootstrap.resolveLogFile(logFile);
        // The list is copied into an array at create time, so the workload sees the arguments as
        // they were when the session was created.
        String[] finalArgs = args.toArray(new String[0]);
        SessionBootstrap.Result bootstrap = SessionBootstrap.start(contentDir, systemProperties, workingDirectory,
                resolvedLogFile, "install4j-test-installer-application-" + applicationId,
                () -> Application.runApplicationInProcess(applicationId, finalArgs, false, null));

        return new InstallerApplicationSessionImpl(bootstrap.classLoader, bootstrap.installerThread, bootstrap.runner,
                bootstrap.originalSystemProperties, defaultTimeout, installationDirectory, resolvedLogFile);
    }

    private InstallerApplicationSessionImpl(IsolatedInstallerClassLoader classLoader, Thread installerThread,
                                            InstallerThreadRunner runner, Map<String, String> originalSystemProperties,
                                            Duration defaultTimeout, File installationDirectory, File logFile) {
        // Passes false for ownership, so close() never deletes an installation directory it did
        // not create.
        super(classLoader, installerThread, runner, originalSystemProperties, defaultTimeout, installationDirectory, false, logFile);
    }
}
