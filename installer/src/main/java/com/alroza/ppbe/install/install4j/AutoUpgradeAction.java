/*
 * Decides whether this run upgrades an existing installation and publishes the result as installer
 * variables. It first sets the four delete-directory flags to false. It then looks the application
 * up in the install4j registry by a fixed id. If the first registered directory is an update
 * directory, it sets hasInstalled and turns all four flags true. It always returns true, so the
 * action never stops the installer.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public class AutoUpgradeAction implements InstallAction {
	private final String DEL_DIR_JRE        = "delJreDir";
	private final String DEL_DIR_LIB        = "delLibDir";
	private final String DEL_DIR_BIN        = "delBinDir";
	
	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {
		// The flags are reset first so that, on the not-installed path, they are false rather than
		// left with whatever value they had before.
		context.setVariable(DEL_DIR_JRE, Boolean.FALSE);
		context.setVariable(DEL_DIR_LIB, Boolean.FALSE);
		context.setVariable("delWebDir", Boolean.FALSE);
		context.setVariable(DEL_DIR_BIN, Boolean.FALSE);

		ApplicationRegistry.ApplicationInfo[] info = ApplicationRegistry.getApplicationInfoById("4561-5635-7294-5058");
		boolean hasInstalled = false;

		// A null or empty result means nothing is registered, and hasInstalled stays false. When
		// several installations are registered, only the first is checked.
		if (null != info && info.length > 0) {
			// check the directory has updated or not
			hasInstalled = ApplicationRegistry.isUpdateDirectory(info[0].getInstallationDirectory());
		}
		
		// Stored as a Boolean on both paths so later conditions can read it whatever the outcome.
		context.setVariable("hasInstalled", hasInstalled);
		if (!hasInstalled) {
			return true;
		}
		
		// existing installation: mark the old directories for deletion
		context.setVariable(DEL_DIR_JRE, Boolean.TRUE);
		context.setVariable(DEL_DIR_LIB, Boolean.TRUE);
		context.setVariable("delWebDir", Boolean.TRUE);
		context.setVariable(DEL_DIR_BIN, Boolean.TRUE);
		return true;
	}

	@Override
	public void rollback(InstallerContext context) {
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}
}
