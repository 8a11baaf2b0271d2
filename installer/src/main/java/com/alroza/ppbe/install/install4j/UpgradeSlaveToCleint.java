/*
 * Renames etc/slave under the installation directory to etc/client when the installer variable
 * slaveToClient holds Boolean true, and always reports success.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

public class UpgradeSlaveToCleint extends Object implements InstallAction
{
	public UpgradeSlaveToCleint()
	{
		super();
	}
	

	@Override
	public void init(Context context)
	{


	}

	@Override
	public boolean install(InstallerContext context) throws UserCanceledException
	{
		// A variable that was never set reads as null and skips the rename.
		Boolean slaveToClient = (Boolean)context.getVariable("slaveToClient");
		
		if(slaveToClient != null && slaveToClient.booleanValue())
		{
			File installDirectory = context.getInstallationDirectory();
			String installPath = installDirectory.getAbsolutePath();
			String osFileSeparator = System.getProperty("file.separator");
			
			String slavePath = installPath + osFileSeparator + "etc" + osFileSeparator + "slave";
			String clientPath = installPath + osFileSeparator + "etc" + osFileSeparator + "client";
			File slave = new File(slavePath);
			File client = new File(clientPath);
			
			// The renameTo result is ignored, so a failed rename, for example when etc/slave is
			// absent, still returns true.
			slave.renameTo(client);   
		}
		
		return true;
	}

	@Override
	public boolean isRollbackSupported()
	{

		return false;
	}

	@Override
	public void rollback(InstallerContext context)
	{


	}

}
