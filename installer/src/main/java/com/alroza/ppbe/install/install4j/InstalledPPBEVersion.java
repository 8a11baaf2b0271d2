/*
 * Checks that an earlier installation with a fixed application id is registered, and stores its
 * version in the installer variable preVersion for later steps. If none is found, it shows a
 * localized error built from two message keys and returns false.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.util.MissingResourceException;

public class InstalledPPBEVersion implements InstallAction {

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
	
	/**
	 * A missing key yields an empty string, so the shown message may lack its head or its body.
	 */
	private String getI18nMessage(InstallerContext context, String key) {
		String content = "";
		try {
			content = context.getMessage(key);
		} catch (MissingResourceException e) {
		}
		
		return content;
	}

	@Override
	public boolean install(InstallerContext context)
			throws UserCanceledException {
		
	    ApplicationRegistry.ApplicationInfo info[] = ApplicationRegistry.getApplicationInfoById("4561-5635-7294-5058");
	    if (info.length == 0) {
            String errHead = getI18nMessage(context, "PatchingFailedMsgHead");
            String errMessage = getI18nMessage(context, "PatchingNotExistPPBEErrMsg");
            // The head and body are joined on separate lines in one dialog.
            String fullErrMsg = errHead + "\n" + errMessage;
            Util.showErrorMessage(fullErrMsg);
            return false;
	    }
	    
	    // When several installations share the id, the first entry returned is used.
	    String preVersion = info[0].getVersion();
        context.setVariable("preVersion", preVersion);
	    
		return true;
	}

}
