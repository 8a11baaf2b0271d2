/*
 * Decides whether a patch install may go on, from the canPatching, mainRevMatching and
 * modulesMatching variables set earlier. When patching is possible it returns true. Otherwise it
 * builds a localized explanation and, in an interactive run, shows it in an error dialog and
 * returns false.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.util.MissingResourceException;

import javax.swing.JOptionPane;

public class LeavePatching implements InstallAction {

	@Override
	public void init(Context context) {
		/* nothing */
	}

	/**
	 * Returns the localized text for key, or an empty string when the key is missing, so an absent
	 * message only blanks its part of the dialog.
	 */
	private String getI18nMessage(InstallerContext context, String key) {
		String content = "";
		try {
			content = context.getMessage(key);
		}
		catch (MissingResourceException e) {
			/* nothing */
		}
		return content;
	}

	@Override
	public boolean install(InstallerContext context)
					throws UserCanceledException {
		boolean canPatching = context.getBooleanVariable("canPatching");
		boolean modulesMatching = context.getBooleanVariable("modulesMatching");
		boolean mainRevMatching = context.getBooleanVariable("mainRevMatching");

		if (canPatching) {
			return true;
		}
		String message = "";
		// When both checks fail, the message is the head line followed by both bodies on separate
		// lines. The plain "failed" text is used only when patching is refused even though both
		// checks matched.
		if (!mainRevMatching && !modulesMatching) {
			message = getI18nMessage(context, "PatchingFailedMsgHead") + "\n"
							+ getI18nMessage(context, "PatchingFailedMsgBodyMainVersionDifferent") + "\n"
							+ getI18nMessage(context, "PatchingFailedMsgBodyModuleDifferent");
		}
		else if (!mainRevMatching) {
			message = getI18nMessage(context, "PatchingFailedMsgHead") + "\n"
							+ getI18nMessage(context, "PatchingFailedMsgBodyMainVersionDifferent");
		}
		else if (!modulesMatching) {
			message = getI18nMessage(context, "PatchingFailedMsgHead") + "\n"
							+ getI18nMessage(context, "PatchingFailedMsgBodyModuleDifferent");
		}
		else {
			message = "failed";
		}
		String[] options = { getI18nMessage(context, "OK") };
		int opt = -1;

		// Unattended runs return true without showing anything.
		if (context.isUnattended()) {
			return true;
		}

		// Returns false whichever option the user picks, and also when the dialog is closed.
		opt = Util.showOptionDialog(message, options, JOptionPane.ERROR_MESSAGE);

		if (opt == 0)
			return false;
		else {
			return false;
		}
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
		/* nothing */
	}
}
