// Stand-in for the installer runtime's start of installer applications (the host): an installer application is
// configured under "applications" and runs its own screens from the installation's runtime directory; the
// arguments are those of the installer.
package com.install4j.runtime.installer;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.runtime.installer.helper.InstallerUtil;

import java.util.Arrays;

public class Application {
    /** The launcher passes the application's id, then the user's arguments. */
    public static void main(String[] args) {
        InstallerUtil.exit(Installer.run(Arrays.copyOfRange(args, 1, args.length), false, args[0]));
    }

    /** Runs the installer application in this JVM; the exit code goes to the in-process callback of InstallerUtil. */
    @Deprecated
    public static void runApplicationInProcess(String applicationId, String[] args, boolean newThread,
                                               ApplicationLauncher.Callback callback) {
        InstallerUtil.exit(Installer.run(args, false, applicationId));
    }
}
