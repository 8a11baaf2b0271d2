/*
 * Prepares the Windows service during installation and does nothing on Linux. Each step runs a
 * helper class through the command prefix from Common and branches on whether the answer is "true"
 * or "false". The hibernate and messenger steps only raise the flags showHibernateWarning and
 * showMessengerWarning. The service steps stop, unregister, re-register and start the service,
 * returning false when a stop, unregister or start reports failure.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

public class StartServices extends Object implements InstallAction {
	final static int WAIT_SERVICE_TIME = 30;

	public StartServices() {
		super();
	}

	public void init(Context context) {

	}

	public boolean install(InstallerContext context)
			throws UserCanceledException {
		/************* Windows Platform *****************/
		if (Util.isLinux()) {
			// Linux installs skip every step and report success.
			return true;
		}

		File installDirectory;
		String installPath;
		String osFileSeparator;

		ProgressInterface progressInterface;
		installDirectory = context.getInstallationDirectory();
		installPath = installDirectory.getAbsolutePath();
		osFileSeparator = System.getProperty("file.separator");
		progressInterface = context.getProgressInterface();

		Common common = new Common(context);
		// Each helper command is this prefix plus a fully qualified class name, with the argument
		// passed separately to execCmds.
		String commonCmds = common.getExecutionCmds(); 
		String m_serviceManager = commonCmds
				+ "com.alroza.utility.ServiceManager";
		String m_hibernate = commonCmds
				+ "com.alroza.utility.Hibernate";
		String m_messenger = commonCmds
				+ "com.alroza.utility.MessengerServiceManager";
		// For install path C:\App this gives "C:\App\bin\pmasterpd.exe", with the quotes kept so a
		// path with spaces stays one argument.
		String m_binFile = "\"" + installPath + osFileSeparator + "bin"
				+ osFileSeparator + "pmasterpd.exe\"";
		String cmdResult = null;

		// Supports hibernate or not
		context.setVariable("showHibernateWarning", Boolean.FALSE);
		// Enable runs only when "supported" answers "true" and "isEnabled" answers exactly
		// "false"; then a null or "false" answer from enable sets the warning.
		if (context.getBooleanVariable("enableHibernate")) {
			cmdResult = common.execCmds(m_hibernate, "supported");
			if (cmdResult != null && cmdResult.equals("true")) {
				cmdResult = common.execCmds(m_hibernate, "isEnabled");
				if (cmdResult != null && cmdResult.equals("false")) {
					progressInterface.setDetailMessage("Enable hibernate...");

					cmdResult = common.execCmds(m_hibernate, "enable");
					if (cmdResult == null || cmdResult.equals("false")) {
						context.setVariable("showHibernateWarning", Boolean.TRUE);
					}
				}
			} else {
				// Any answer other than "true", null included, counts as unsupported; no warning
				// flag is set, only a message and a short pause.
				progressInterface
						.setDetailMessage("Your computer doesn't support hibernate!");
				common.sleepForAwhile(1);
			}
		}

		// Only handle windows. Not for Vista and above.
		context.setVariable("showMessengerWarning", Boolean.FALSE);
		// Enabling and starting are checked separately, so the start still runs after a failed
		// enable; a failure in either step sets the warning.
		if (!Util.isWindowsVista()) {
			if (context.getBooleanVariable("enableMessenger")) {
				cmdResult = common.execCmds(m_messenger, "isDisabled");
				if (cmdResult != null && cmdResult.equals("true")) {
					progressInterface
							.setDetailMessage("Enable messenger service...");

					cmdResult = common.execCmds(m_messenger, "enable");
					if (cmdResult == null || cmdResult.equals("false")) {
						context.setVariable("showMessengerWarning", Boolean.TRUE);
					}
				}
				cmdResult = common.execCmds(m_messenger, "isRunning");
				if (cmdResult != null && cmdResult.equals("false")) {
					progressInterface
							.setDetailMessage("Starts messenger service...");

					cmdResult = common.execCmds(m_messenger, "start");
					if (cmdResult == null || cmdResult.equals("false")) {
						context.setVariable("showMessengerWarning", Boolean.TRUE);
					}
				}
			}
		}

		common.sleepForAwhile(3);

		// Start Service
		String serviceName = context.getCompilerVariable("sys.fullName");

		// The pause of 5 runs before the stop result is checked, so it also happens when the stop
		// fails.
		cmdResult = common.execCmds(m_serviceManager, "isRunning");
		if (cmdResult != null && cmdResult.equals("true")) {
			progressInterface.setDetailMessage("Stop Service of " + serviceName);

			cmdResult = common.execCmds(m_serviceManager, "stop " + m_binFile);

			common.sleepForAwhile(5);

			if (cmdResult == null || cmdResult.equals("false")) {
				progressInterface.setDetailMessage("Stop Service of "
						+ serviceName + " failed");
				common.sleepForAwhile(3);
				return false;
			}
		}

		// A failed unregister returns false before the install command is tried.
		cmdResult = common.execCmds(m_serviceManager, "isInstalled");
		if (cmdResult != null && cmdResult.equals("true")) {
			progressInterface.setDetailMessage("Unregister Service of "
					+ serviceName);

			cmdResult = common.execCmds(m_serviceManager, "uninstall");

			if (cmdResult == null || cmdResult.equals("false")) {
				progressInterface.setDetailMessage("Unregister Service of "
						+ serviceName + " failed");
				common.sleepForAwhile(3);
				return false;
			}
		}

		// If install answers anything but "true", start is skipped and the method still returns
		// true; only a failed start returns false, after the WAIT_SERVICE_TIME pause.
		cmdResult = common.execCmds(m_serviceManager, "install " + m_binFile);
		if (cmdResult != null && cmdResult.equals("true")) {
			progressInterface.setDetailMessage("Startup Service of "
					+ serviceName);

			cmdResult = common.execCmds(m_serviceManager, "start " + m_binFile);
			common.sleepForAwhile(WAIT_SERVICE_TIME);

			if (cmdResult == null || cmdResult.equals("false")) {
				progressInterface.setDetailMessage("Startup Service of "
						+ serviceName + " failed");
				common.sleepForAwhile(3);
				return false;
			}
		}

		return true;
	}

	/**
	 * Rollback is not supported, and rollback below is empty.
	 */
	public boolean isRollbackSupported() {
		return false;
	}

	public void rollback(InstallerContext context) {

	}

}
