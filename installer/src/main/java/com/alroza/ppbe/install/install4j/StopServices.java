/*
 * Uninstall action that removes the Windows service and ends the desktop interactive server, doing
 * nothing on Linux. It stops the service if isRunning answers "true", then unregisters it if
 * isInstalled answers "true". It returns false as soon as either step answers null or "false". The
 * desktop server is terminated only after both service steps succeed or are skipped, and its
 * result is ignored.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public class StopServices extends Object implements UninstallAction {

	public StopServices() {
		super();
	}

	public void init(Context context) {

	}

	public boolean uninstall(UninstallerContext context)
			throws UserCanceledException {

		if (Util.isLinux()) {
			return true;
		}

		String installPath = context.getInstallationDirectory()
				.getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		String m_serviceManager;
		String m_logoutDesktop;
		
		Common common = new Common(context);
		String commonCmds = common.getExecutionCmds();

		m_serviceManager = commonCmds + "com.alroza.utility.ServiceManager";
		m_logoutDesktop = commonCmds + "com.alroza.utility.logout.DesktopInteractiveServer";
		String cmdResult = null;
		String m_binFile = "\"" + installPath + osFileSeparator + "bin"
				+ osFileSeparator + "pmasterpd.exe\"";

		String my_serviceName = context.getCompilerVariable("sys.fullName");

		// The stop must come before unregistering; its pause of 5 runs before the result check.
		cmdResult = common.execCmds(m_serviceManager, "isRunning");
		ProgressInterface progressInterface = context.getProgressInterface();
		if (cmdResult.equals("true")) {
			progressInterface.setDetailMessage("Stop Service of "
					+ my_serviceName + " ...");
			cmdResult = common.execCmds(m_serviceManager, "stop " + m_binFile);
			common.sleepForAwhile(5);
			if (cmdResult == null || cmdResult.equals("false")) {
				progressInterface.setDetailMessage("Stop Service of "
						+ my_serviceName + " failed");
				common.sleepForAwhile(3);
				return false;
			}
		}

		cmdResult = common.execCmds(m_serviceManager, "isInstalled");
		if (cmdResult.equals("true")) {
			progressInterface.setDetailMessage("Unregister Service of " + my_serviceName);

			cmdResult = common.execCmds(m_serviceManager, "uninstall");
			// The pause of 4 also runs before the unregister result is checked.
			common.sleepForAwhile(4);
			if (cmdResult == null || cmdResult.equals("false")) {
				progressInterface.setDetailMessage("Unregister Service of " + my_serviceName + " failed");
				common.sleepForAwhile(3);
				return false;
			}
		}	
		
		//terminate the desktop interactive server
		common.execCmds(m_logoutDesktop, "terminate");		
		common.sleepForAwhile(1);

		return true;
	}

}
