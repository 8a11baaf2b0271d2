/*
 * Creates an uninstaller test session for an existing installation. Without debug, the uninstaller
 * is launched as a separate process. With debug, it runs in this JVM from the installation's
 * .install4j runtime directory, started through SessionBootstrap on a thread named
 * install4j-test-uninstaller, and the returned session wraps that thread and its state.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.session.UninstallerSession;
import com.install4j.runtime.installer.Uninstaller;
import com.install4j.runtime.test.proxy.SubprocessRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UninstallerSessionImpl extends AbstractSessionImpl implements UninstallerSession {

    @NotNull
    public static UninstallerSession create(@NotNull File installationDirectory,
                                            @NotNull Duration timeout,
                                            @NotNull List<String> args,
                                            @NotNull Map<String, String> systemProperties,
                                            @Nullable File workingDirectory,
                                            @Nullable File logFile,
                                            boolean debug) {
        if (!debug) {
            // Subprocess mode skips both the runtime directory check and the in-process bootstrap.
            return SubprocessRunner.launchUninstaller(installationDirectory, timeout, args, systemProperties, workingDirectory, logFile);
        }
        File contentDir = new File(installationDirectory, ".install4j");
        // In-process runs need the installed runtime, so a missing .install4j directory fails with
        // an InstallerTestException before any system property is changed.
        if (!contentDir.isDirectory()) {
            throw new InstallerTestException("Installation directory '"
                    + installationDirectory + "' does not contain an install4j runtime directory "
                    + "(.install4j); cannot run the Uninstaller in-process");
        }

        File resolvedLogFile = SessionBootstrap.resolveLogFile(logFile);
        // The list is copied into a new array here, so the workload lambda captures a fixed
        // snapshot of the arguments instead of the caller's list.
        String[] finalArgs = args.toArray(new String[0]);

        SessionBootstrap.Result bootstrap = SessionBootstrap.start(contentDir, systemProperties,
                workingDirectory, resolvedLogFile, "install4j-test-uninstaller",
                () -> Uninstaller.runInProcess(finalArgs));

        // The resolved log file is passed on, so a generated temp log stays reachable from the
        // session.
        return new UninstallerSessionImpl(bootstrap.classLoader, bootstrap.installerThread, bootstrap.runner,
                bootstrap.originalSystemProperties,
                timeout, installationDirectory, resolvedLogFile);
    }

    private UninstallerSessionImpl(IsolatedInstallerClassLoader classLoader,
                                   Thread installerThread,
                                   InstallerThreadRunner runner,
                                   Map<String, String> originalSystemProperties,
                                   Duration defaultTimeout,
                                   File installationDirectory,
                                   File logFile) {
        super(classLoader, installerThread, runner, originalSystemProperties,
                defaultTimeout, installationDirectory, false,
                logFile);
    }

}
