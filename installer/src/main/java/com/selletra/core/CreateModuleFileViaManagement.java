/*
 * Rebuilds module.json in the installation directory for a management install, replacing the old
 * file with entries derived from it. init stores the context and install uses that stored context,
 * not its own argument, so init must run first. install parses any existing file as a JSON array,
 * notes which module names it lists, builds a new array and hands its text to Common.bufferToFile
 * for writing.
 */
package com.selletra.core;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Counterpart of CreateModuleFile for management: the management entry is always written, while
 * local and remote are written only when the old file already listed them.
 */
public class CreateModuleFileViaManagement implements InstallAction {
	
	/**
	 * Holds the context from init; install reads the installation directory and builds Common from
	 * it.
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

			// A missing or empty file leaves previousList empty, so only the management entry is
			// written.
			if (f.exists()) {
			content = new String(Files.readAllBytes(Paths.get(filePath)));

				if (!content.isEmpty()) {
					previousList = new JSONArray(content);
				}
			}
			
			// Names are compared case-insensitively, but the rewritten entries always use
			// lowercase names.
			boolean isAgentJsonExist = false;
			boolean isClientJsonExist = false;
			// For example, an old file of [{"name":"Remote"},{"name":"x"}] yields remote then
			// management; unknown names such as "x" are dropped.
			for( int i = 0; i < previousList.length(); i++ )
			{
			    JSONObject object = previousList.getJSONObject(i);
			    // An entry without a "name" key makes get throw a JSONException, which the last
			    // catch reports, and the file is not rewritten.
			    if(object.get("name").toString().equalsIgnoreCase("local"))
			    {
			    	isAgentJsonExist = true;
			    }
			    
			    if(object.get("name").toString().equalsIgnoreCase("remote"))
			    {
			    	isClientJsonExist = true;
			    }
			}
			
			// The output order is always local, remote, then management.
			if(isAgentJsonExist)
			{
				JSONObject agent = new JSONObject();
				agent.put("name", "local");
				agent.put("warFilePath", "./web/AgentWeb-0.0.1-SNAPSHOT.war");
				agent.put("active", true);
				list.put(agent);
			}
			
			if(isClientJsonExist)
			{
				JSONObject client = new JSONObject();
				client.put("name", "remote");
				client.put("warFilePath", "./web/ClientWeb-0.0.1-SNAPSHOT.war");
				client.put("active", true);
				list.put(client);
			}
			
			JSONObject center = new JSONObject();
			center.put("name", "management");
			center.put("warFilePath", "./web/CenterWeb-0.0.1-SNAPSHOT.war");
			center.put("active", true);
			list.put(center);
			
			// A null result from bufferToFile is treated as a failed write and turned into an
			// IOException so the matching catch reports it.
			if (common.bufferToFile(list.toString(), filePath) == null) {
				throw new IOException("cannot write " + filePath);
			}
		}catch(FileNotFoundException e){
			Util.showMessage("eeee: " + e.getMessage().toString());
		}catch (IOException e) {
			Util.showMessage("eeee222: " + e.getMessage().toString());
		}catch (Exception e) {
			Util.showMessage("eeee333: " + e.getMessage().toString());
		}
		// Always returns true, so a failure shows a message but never stops the installation.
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
