/*
 * Registers the service executable in bin with the Windows Firewall through a helper utility run
 * by Common. It records whether that succeeded in showFirewallWarning, which ShowFirewallWarning
 * reads. It always returns true, so an unsupported or failed firewall step never stops the
 * install.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;

public class OpenFirewall implements InstallAction {
	public boolean install(InstallerContext context)
					throws UserCanceledException {

		// Register the service executable to the Windows Firewall
		String installPath = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		String binDir = installPath + osFileSeparator + "bin" + osFileSeparator;
		Common common = new Common(context);
		String cmds = common.getExecutionCmds();
		String cmdsWindowsFirewall = cmds + "com.alroza.utility.WindowsFirewall";
		String ppbe = "\"" + context.getCompilerVariable("sys.fullName") + "\"";
		ProgressInterface progressInterface = context.getProgressInterface();
		// Set to false first, so the flag exists even when registration is skipped or fails.
		context.setVariable("showFirewallWarning", Boolean.FALSE);
		String result = null;
		result = common.execCmds(cmdsWindowsFirewall, "isSupport");
		if ((result != null) && result.equals("true")) {
			// With install directory C:\App the argument is addApplication
			// "C:\App\bin\pmasterpd.exe" followed by the quoted full name. The detail message and
			// the true flag both need the answer to be exactly "true".
			result = common.execCmds(cmdsWindowsFirewall, "addApplication \"" + binDir + "pmasterpd.exe\" " + ppbe);
			if ((result != null) && result.equals("true")) {
				progressInterface.setDetailMessage("Register "
								+ context.getCompilerVariable("sys.fullName")
								+ " to Windows Firewall");
				context.setVariable("showFirewallWarning", Boolean.TRUE);
			}
		}
		/* end Windows Firewall */
		return true;
	}

	public void init(Context context) {
		/* nothing */
	}

	public boolean isRollbackSupported() {
		return false;
	}

	public void rollback(InstallerContext context) {
		/* nothing */
	}
}
