/*
 * Sets the variable basedOnRHEL to "yes" or "no" by checking whether /etc/redhat-release exists.
 * The installer and the uninstaller run the same check. Both always return true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

public class BasedOnRHEL implements InstallAction, UninstallAction {
	@Override
	public void init(Context context) {
	}

	@Override
	public boolean uninstall(UninstallerContext context) throws UserCanceledException {
		// Only the file's presence is tested, and its contents are never read. The value is the
		// string "yes" or "no", not a boolean, so conditions must compare strings.
		if (new File("/etc/redhat-release").exists()) {
			context.setVariable("basedOnRHEL", "yes");
		}else{
			context.setVariable("basedOnRHEL", "no");
		}
		return true;
	}
	
	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {
		if (new File("/etc/redhat-release").exists()) {
			context.setVariable("basedOnRHEL", "yes");
		}else{
			context.setVariable("basedOnRHEL", "no");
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
}
