// Stand-in for the installer runtime's utilities (the host): how a run ends, in its own JVM or in-process, and
// facts about the OS.
package com.install4j.runtime.installer.helper;

import com.install4j.api.Util;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.InstallerConfig;

public class InstallerUtil {
    private static volatile ApplicationLauncher.Callback inProcessCallback;

    /** In-process runs report their exit code here instead of ending the JVM. */
    public static void setInProcessCallback(ApplicationLauncher.Callback callback) {
        inProcessCallback = callback;
    }

    /** Forgets the state of the last run, so that another can run in this JVM. */
    public static void resetApplicationEnvironment() {
        ContextImpl.setCurrentContext(null);
        InstallerConfig.reset();
    }

    public static void exit(int exitCode) {
        Logger.getInstance().log("Exit code " + exitCode);
        ApplicationLauncher.Callback callback = inProcessCallback;
        if (callback != null) {
            callback.prepareShutdown();
            callback.exited(exitCode);
        } else {
            System.exit(exitCode);
        }
    }

    public static boolean isWindows() {
        return Util.isWindows();
    }

    public static boolean isWindowsNT() {
        return Util.isWindowsNT();
    }

    /** Loads the old JRE's browser-proxy library; a JVM without it throws UnsatisfiedLinkError. */
    public static void loadJREDeployLibs() {
        System.loadLibrary("deploy");
    }
}
