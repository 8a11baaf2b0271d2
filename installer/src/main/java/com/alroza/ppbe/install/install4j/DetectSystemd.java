package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

/**
*
* <p>Class Description:</P>
* <p>
*	This class is the custom install4j action to detect if the platform uses Systemd.
*</p>
*
*/
public class DetectSystemd implements InstallAction, UninstallAction{

	@Override
	public void init(Context context) {
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
	}

	@Override
	public boolean install(InstallerContext context)
			throws UserCanceledException {
		// Install and uninstall both store the result in "existSystemd" as the string "yes" or
		// "no", not as a Boolean.
		boolean existSystemd = detectUsingSystemdOrNot();
		systemdExist(context,existSystemd);
		return true;
	}

	@Override
	public boolean uninstall(UninstallerContext context)
			throws UserCanceledException {
		boolean existSystemd = detectUsingSystemdOrNot();
		systemdExist(context,existSystemd);
		return true;
	}


	/**
	* Desc : After examine the result write it to the context.
	*
	* @param : UninstallerContext context, boolean existSystemd.
	* @return: void
	*/
	private void systemdExist(UninstallerContext context, boolean existSystemd) {
		if(existSystemd){
			context.setVariable("existSystemd", "yes");
		}
		else{
			context.setVariable("existSystemd", "no");
		}
	}
	/**
	* Desc : After examine the result write it to the context.
	*
	* @param : InstallerContext context, boolean existSystemd.
	* @return: void
	*/
	private void systemdExist(InstallerContext context,  boolean existSystemd) {
		if(existSystemd){
			context.setVariable("existSystemd", "yes");
		}
		else{
			context.setVariable("existSystemd", "no");
		}
	}

	/**
	* Desc : Look for systemd directory under /etc.
	*
	* @param : void
	* @return: true: the system uses systemd.
	*			otherwise, the system still uses init.d.
	*/
	private boolean detectUsingSystemdOrNot() {
		// Only the presence of /etc/systemd is checked, so any file or directory by that name
		// counts.
		File file = new File ("/etc/systemd");
		 if(file.exists ()){
			 return true;
		 }
		 return false;
	}

}
