/*
 * Shows a localized patching message in a two-button dialog and reports whether the action
 * succeeded. Unattended installs succeed without prompting. Otherwise only the first button ("OK")
 * gives true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.util.MissingResourceException;

import javax.swing.JOptionPane;

public class AppliedPatchingForConsole implements InstallAction {
	public AppliedPatchingForConsole() {
	
	}

	@Override
	public void init(Context context) {
		
	}

	@Override
	public boolean install(InstallerContext context)
			throws UserCanceledException {
		// Index 0 is the "OK" label and index 1 is "Cancel", which is why only opt == 0 counts as
		// success below.
		String[] options = new String[] { getI18nMessage(context, "OK"), getI18nMessage(context, "Cancel") };
		String message = getI18nMessage(context, "PatchingSuccessConsoleMsg");
		
		int opt = -1;
		// An unattended run has no user to answer a dialog, so it returns success before the
		// dialog is built.
		if(context.isUnattended()) {
			return true;
		}
		opt = Util.showOptionDialog(message, options, JOptionPane.ERROR_MESSAGE);
		if(opt == 0) {
			return true;
		}
		// Cancel (index 1) and any other result report that the action did not succeed.
		return false;
	}
	
	/**
	 * get message with support of internationalization.
	 * 
	 * @param context
	 * @param key key name of message
	 * @return value of message
	 */
	private String getI18nMessage(InstallerContext context, String key) {
		// Starts as "" so a missing resource key yields an empty label instead of an exception.
		String content = "";
		try {
			content = context.getMessage(key);
		} catch (MissingResourceException e) {
			
		}
		return content;
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
	
	}
}
