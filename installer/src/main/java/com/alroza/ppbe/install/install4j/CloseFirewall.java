/*
 * During uninstall on platforms other than Linux, this starts a separate Java process with the
 * installation's bundled runtime. That process runs a Windows Firewall utility class to remove
 * pmasterpd.exe from the firewall, and the progress detail text is updated along the way. The
 * action always returns true, so a failed removal does not stop the uninstall.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public class CloseFirewall implements UninstallAction{

    /**
     * @see com.install4j.api.actions.UninstallAction#uninstall(com.install4j.api.context.UninstallerContext)
     */
    @Override
    public boolean uninstall(UninstallerContext context) throws UserCanceledException {
    	// On Linux this returns at once, and showFirewallWarning is left as it was.
    	if(Util.isLinux()){
    		//for linux, skip the Windows Firewall removal
    		return true;
    	}
        //get progress interface to set detail message during removing files
        final ProgressInterface progressInterface = context.getProgressInterface();

        String installPath = context.getInstallationDirectory().getAbsolutePath();
        String osFileSeparator = System.getProperty("file.separator");

        //set binDirectory files locations
        String binDir = installPath + osFileSeparator + "bin" + osFileSeparator;

        Common common = new Common(context);
        // The prefix quotes the javaw path, the Startup_lib classpath and the bin library path.
        // The utility class name is appended after it.
        String cmds = common.getExecutionCmds();
        String cmdsWindowsFirewall = cmds + "com.alroza.utility.WindowsFirewall";
        String result = null;

        // Cleared before the command runs, whatever its outcome.
        context.setVariable("showFirewallWarning", Boolean.FALSE);

        //to delete application from windows firewall
        result = common.execCmds(cmdsWindowsFirewall, "removeApplication \"" + binDir + "pmasterpd.exe\"");
        // The result is the process's standard output. Only the exact text "true" produces the
        // unregister detail message, so an I/O error, which gives an empty result, adds no
        // message.
        if ((result != null) && result.equals("true")) {
                progressInterface.setDetailMessage("Unregister " + context.getCompilerVariable("sys.fullName") + " from Windows Firewall");
        }

        progressInterface.setDetailMessage("Remove files...");
        return true;
    }

    /**
     * @see com.install4j.api.context.LifeCycle#init(com.install4j.api.context.Context)
     */
    @Override
    public void init(Context context) {
    }
}
