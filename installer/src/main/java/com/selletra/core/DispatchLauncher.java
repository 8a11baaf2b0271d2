/*
 * On Windows, reads module.json from the installation directory, which CreateModuleFile writes, so
 * this must run after it. For each module listed, it writes a .cmd file under bin that opens that
 * module's local web page. It then creates one Start menu shortcut per file. Linux returns
 * immediately.
 */
package com.selletra.core;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.WinFileSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DispatchLauncher implements InstallAction {
	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {
		// Only Linux is skipped; no other platform check is made before the Windows calls.
		if(Util.isLinux()) {
			return true;
		}
		String installPath     = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		String binDir =  installPath + osFileSeparator + "bin" + osFileSeparator ;
		
		Common common = new Common(context);
		String fileName = "module.json";
		String filePath = installPath + File.separator + fileName;

		File f = new File(filePath);
		String content = "";

		JSONArray modules = new JSONArray();

		if (f.exists()) {
			// A read failure leaves content empty, so no modules are found and no shortcuts are
			// created, yet the method still returns true.
			try {
				content = new String(Files.readAllBytes(Paths.get(filePath)));
			}catch (IOException e) {

			}
			if (!content.isEmpty()) {
				modules = new JSONArray(content);
			}
		}
		
		boolean isCenterJsonExist = false;
		boolean isAgentJsonExist = false;
		boolean isClientJsonExist = false;
		
		// Names match case-insensitively, and duplicate entries just set the same flag again.
		for( int i = 0; i < modules.length(); i++ )
		{
		    JSONObject object = modules.getJSONObject(i);
		    if(object.get("name").toString().equalsIgnoreCase("management"))
		    {
		    	isCenterJsonExist = true;
		    }
		    if(object.get("name").toString().equalsIgnoreCase("local"))
		    {
		    	isAgentJsonExist = true;
		    }
		    if(object.get("name").toString().equalsIgnoreCase("remote"))
		    {
		    	isClientJsonExist = true;
		    }
		}
		
		// Each key becomes the suffix of the shortcut name. Because this is a HashMap, the
		// shortcuts are created in no fixed order.
		HashMap<String, String> installModuleExecute = new HashMap<String, String>();
		if(isAgentJsonExist) {
			installModuleExecute.put("Local", binDir + "agent.cmd");
			common.bufferToFile(getLaunchCmd("local"), binDir + "agent.cmd");
		}
		if(isClientJsonExist) {
			installModuleExecute.put("Remote", binDir + "client.cmd");
			common.bufferToFile(getLaunchCmd("remote"), binDir + "client.cmd");
		}
		if(isCenterJsonExist) {
			installModuleExecute.put("Management", binDir + "center.cmd");
			common.bufferToFile(getLaunchCmd("management"), binDir + "center.cmd");
		}
		String iconPath = installPath + osFileSeparator + "pmasterp.ico";
		try {
			Object groupName = context.getVariable("sys.programGroup.name");
			for(Map.Entry<String, String> installModuleExe : installModuleExecute.entrySet()) {
				// An unset or empty program group name falls back to the compiler variable
				// sys.fullName as the Start menu folder.
				if(groupName == null || groupName.toString().equals("")) {				
					WinFileSystem.createStartMenuEntry(context.getCompilerVariable("sys.fullName"), Common.PPBE_NAME+" "+installModuleExe.getKey(), new File(installModuleExe.getValue()), true, new File(iconPath));
				}else {
					WinFileSystem.createStartMenuEntry(groupName.toString(), Common.PPBE_NAME+" "+installModuleExe.getKey(), new File(installModuleExe.getValue()), true, new File(iconPath));
				}
			}
		} catch (IOException e) {
			// The first shortcut that fails stops the loop. Shortcuts already created remain, and
			// the action reports failure.
			return false;
		}
		return true;
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
		
	}

	@Override
	public void init(Context context) {
	}

	private String getLaunchCmd(String module) {
		// The port is fixed at 3052, and the module name becomes the first path segment.
		return "start http://localhost:3052/"+module+"/";
	}
}
