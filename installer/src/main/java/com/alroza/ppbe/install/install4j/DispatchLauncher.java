/*
 * Writes Windows launcher scripts that open each selected module's local web page in a browser. It
 * also writes a script that registers the server executable with the Windows firewall, and Start
 * menu shortcuts that point at the launchers. install reads three boolean installer variables for
 * the module choices and writes one script per chosen module through Common.bufferToFile. It
 * records each script path in a map that later drives shortcut creation. On Windows Server 2003
 * the same files are then overwritten with commands that name the browser explicitly. A null write
 * result or a shortcut error makes install return false.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.WinFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DispatchLauncher implements InstallAction {

	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {

		if (Util.isLinux()) {
			// On Linux nothing is written and the installer simply continues.
			return true;
		}

		String installPath = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		// binDir ends with a separator so file names can be appended directly; an install path of
		// C:\App gives C:\App\bin\.
		String binDir = installPath + osFileSeparator + "bin" + osFileSeparator;

		// These variables must hold Boolean values before this action runs, since the casts unbox
		// them.
		boolean agentSelected = (boolean) context.getVariable("ppbe.agent.module.name");
		boolean slaveSelected = (boolean) context.getVariable("ppbe.client.module.name");
		boolean centerSelected = (boolean) context.getVariable("ppbe.center.module.name");

		Common common = new Common(context);

		// Keys are the module labels used in shortcut names and values are the script paths; a
		// HashMap gives the shortcuts no fixed creation order.
		HashMap<String, String> installModuleExecute = new HashMap<String, String>();

		// write a launcher script for each selected module
		if (Util.isWindows9X()) {
		    // Windows 9x gets .bat files and later systems get .cmd files. Each block records the
		    // path before writing, and a failed write returns before any shortcut exists.
		    if (agentSelected) {
                installModuleExecute.put("Agent", binDir + "agent.bat");
		        // The URL segment differs per module: local for Agent, remote for Client,
		        // management for Center.
		        if (common.bufferToFile(getLaunchCmd("local"), binDir + "agent.bat") == null) return false;
		    }
		    if (slaveSelected) {
		        installModuleExecute.put("Client", binDir + "client.bat");
		        if (common.bufferToFile(getLaunchCmd("remote"), binDir + "client.bat") == null) return false;
		    }
		    if (centerSelected) {
		        installModuleExecute.put("Center", binDir + "center.bat");
		        if (common.bufferToFile(getLaunchCmd("management"), binDir + "center.bat") == null) return false;
		    }
		}else{
		    if (agentSelected) {
		        installModuleExecute.put("Agent", binDir + "agent.cmd");
		        if (common.bufferToFile(getLaunchCmd("local"), binDir + "agent.cmd") == null) return false;
		    }
		    if (slaveSelected) {
		        installModuleExecute.put("Client", binDir + "client.cmd");
		        if (common.bufferToFile(getLaunchCmd("remote"), binDir + "client.cmd") == null) return false;
		    }
		    if (centerSelected) {
		        installModuleExecute.put("Center", binDir + "center.cmd");
		        if (common.bufferToFile(getLaunchCmd("management"), binDir + "center.cmd") == null) return false;
		    }
		}

		// This runs after the .cmd files were written, so these writes replace their content; the
		// paths in the map stay the same.
		if (Util.isWindows2003()) {
            if (agentSelected) {
                if (common.bufferToFile(getServer2003Cmd("local"), binDir + "agent.cmd") == null) return false;
            }
            if (slaveSelected) {
                if (common.bufferToFile(getServer2003Cmd("remote"), binDir + "client.cmd") == null) return false;
            }
            if (centerSelected) {
                if (common.bufferToFile(getServer2003Cmd("management"), binDir + "center.cmd") == null) return false;
            }
        }
		
		// The firewall script is written whatever modules were chosen. Its relative paths resolve
		// against the working directory, so they reach the bundled runtime and libraries only when
		// it runs from bin.
		if (common.bufferToFile(getOpenFwCmd(context.getCompilerVariable("sys.fullName"), binDir + "pmasterpd.exe"), binDir + "openFirewall.cmd") == null) return false;
		
		String iconPath = installPath + osFileSeparator + "pmasterp.ico";
		try {
			Object groupName = context.getVariable("sys.programGroup.name");
			for (Map.Entry<String, String> installModuleExe : installModuleExecute.entrySet()) {
				// An unset or empty program group falls back to the product's full name as the
				// Start menu folder.
				if (groupName == null || groupName.toString().equals("")) {
					WinFileSystem.createStartMenuEntry(context.getCompilerVariable("sys.fullName"), "PowerMaster Plus " + installModuleExe.getKey(), new File(installModuleExe.getValue()), true, new File(iconPath));
				} else {
					WinFileSystem.createStartMenuEntry(groupName.toString(), "PowerMaster Plus " + installModuleExe.getKey(), new File(installModuleExe.getValue()), true, new File(iconPath));
				}
			}
		} catch (IOException e) {
			// A shortcut failure stops the loop; shortcuts already created are left in place.
			return false;
		}

		return true;
	}

	@Override
	public void init(Context context) {
		
	}

	@Override
	public boolean isRollbackSupported() {
		// No rollback is offered, so scripts already written stay on disk.
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {

	}

    private String getServer2003Cmd(String module){
        return "start iexplore http://localhost:3052/"+module+"/";
    }

    private String getLaunchCmd(String module){
        // The start command opens the URL with the system's default handler.
        return "start http://localhost:3052/"+module+"/";
    }

    /**
     * Builds one CRLF-terminated command line that calls the firewall utility's addApplication
     * with the quoted executable path and product name. The quotes keep paths and names with
     * spaces as single arguments.
     */
    private String getOpenFwCmd(String productName, String binaryImagePath){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("..\\jre\\bin\\javaw.exe -classpath \"..\\lib\\essential\\*\"");
    	buffer.append(" -Djava.library.path=..\\bin");
    	buffer.append(" com.alroza.utility.WindowsFirewall addApplication");
    	buffer.append(" ").append("\"").append(binaryImagePath).append("\"").append(" ");
    	buffer.append("\"").append(productName).append("\"");
    	buffer.append("\r\n");
    	return buffer.toString();
    }
}
