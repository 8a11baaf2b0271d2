/*
 * Rebuilds module.json in the installation directory as a JSON array of web modules to activate.
 * It reads the existing array and carries over only a management entry. It then adds local and
 * remote entries for the install components that are selected, and overwrites the file. It uses
 * the context stored by init, so init must run before install. Errors are shown in a message
 * dialog, and install still returns true.
 */
package com.selletra.core;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateModuleFile implements InstallAction {
	
	/**
	 * Set by init. install reads from this field, not from its own parameter.
	 */
	Context context;
	@Override
	public void init(Context context) {
		this.context = context;
		
	}

	@Override
	public boolean install(InstallerContext installerContext) throws UserCanceledException {
		try {
			Common common = new Common(context);
			String fileName = "module.json";
			String filePath = context.getVariable("sys.installationDir").toString() + File.separator + fileName;

			File f = new File(filePath);
			String content = "";

			JSONArray list = new JSONArray();
			JSONArray previousList = new JSONArray();

			// A missing or empty file leaves previousList empty. Malformed JSON throws, which
			// lands in the generic catch, and then the file is not rewritten.
			if (f.exists()) {
			content = new String(Files.readAllBytes(Paths.get(filePath)));

				if (!content.isEmpty()) {
					previousList = new JSONArray(content);
				}
			}
			
			// Only management survives from the old file; old local and remote entries are dropped
			// and the current selection decides them. Example: old [management, local] with only
			// remote selected becomes [management, remote].
			boolean isCenterJsonExist = false;
			for( int i = 0; i < previousList.length(); i++ )
			{
			    JSONObject object = previousList.getJSONObject(i);
			    if(object.get("name").toString().equalsIgnoreCase("management"))
			    {
			    	isCenterJsonExist = true;
			    }
			}
			
			if(isCenterJsonExist)
			{
				// The war path is fixed here rather than copied from the old entry.
				JSONObject center = new JSONObject();
				center.put("name", "management");
				center.put("warFilePath", "./web/CenterWeb-0.0.1-SNAPSHOT.war");
				center.put("active", true);
				list.put(center);
			}
			
			// Component names are compared case-insensitively. Components other than local and
			// remote are ignored, and unselected ones are not written.
			for (InstallationComponentSetup c : context.getInstallationComponents()) {
				JSONObject entry = new JSONObject();
				if(c.getName().equalsIgnoreCase("local")){
					if(c.isSelected()){
						entry.put("name", "local");
						entry.put("warFilePath", "./web/AgentWeb-0.0.1-SNAPSHOT.war");
						entry.put("active", true);
						list.put(entry);
					}
				}else if(c.getName().equalsIgnoreCase("remote")){
					if(c.isSelected()){
						entry.put("name", "remote");
						entry.put("warFilePath", "./web/ClientWeb-0.0.1-SNAPSHOT.war");
						entry.put("active", true);
						list.put(entry);
					}
				}
			}
			// A null from bufferToFile is turned into an IOException so the catch below reports
			// it.
			if (common.bufferToFile(list.toString(), filePath) == null) {
				throw new IOException("cannot write " + filePath);
			}
		} catch(FileNotFoundException e){
			Util.showMessage("eeee: " + e.getMessage().toString());
		}catch (IOException e) {
			Util.showMessage("eeee222: " + e.getMessage().toString());
		}catch (Exception e) {
			Util.showMessage("eeee333: " + e.getMessage().toString());
		}
		// Returned even after a caught error, so a failed write never aborts the installation.
		return true;

	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext installerContext) {
		
	}

}
