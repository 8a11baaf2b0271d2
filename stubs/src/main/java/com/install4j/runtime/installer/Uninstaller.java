// Stand-in for the installer runtime's uninstaller start (the host): the runtime directory is the installation's
// .install4j; the arguments are those of the installer.
package com.install4j.runtime.installer;

import com.install4j.runtime.installer.helper.InstallerUtil;

public class Uninstaller {
    public static void main(String[] args) {
        InstallerUtil.exit(Installer.run(args, true));
    }

    /** Runs the uninstaller in this JVM; the exit code goes to the in-process callback. */
    public static void runInProcess(String[] args) {
        InstallerUtil.exit(Installer.run(args, true));
    }
}
