package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

/**
 * Decides whether this patch can be applied. The selected modules must equal the installed ones,
 * and the main version numbers must be equal.
 */
public class CanPatching implements InstallAction {
	public CanPatching() {
	
	}

	@Override
	public void init(Context context) {
		
	}

	@Override
	public boolean install(InstallerContext context)
			throws UserCanceledException {
		// "preVersion" must be set and must start with a number, otherwise getMainBranch throws.
		String installedVersion         = (String)context.getVariable("preVersion");
		String installerVersion         = context.getCompilerVariable("sys.version");
		
		int installedVersionMainBranch = getMainBranch(installedVersion);
		int installerVersionMainBranch = getMainBranch(installerVersion);

		boolean agentSelected                         = context.getBooleanVariable("agentSelected");
		boolean clientSelected                        = context.getBooleanVariable(Common.SLAVE_SELECTED);
		boolean centerSelected                        = context.getBooleanVariable("centerSelected");
		boolean isAgentInstalledForPatching           = context.getBooleanVariable("isAgentInstalledForPatching");
		boolean isClientInstalledForPatching          = context.getBooleanVariable("isClientInstalledForPatching");
		boolean isCenterInstalledForPatching          = context.getBooleanVariable("isCenterInstalledForPatching");
		boolean patchingInstallerMatchInstalledModule = checkPatchingInstallerMatchingInstalledModule(agentSelected, clientSelected, centerSelected, isAgentInstalledForPatching, isClientInstalledForPatching, isCenterInstalledForPatching );

		// Each partial result is stored separately so later steps can tell which check failed.
		context.setVariable("modulesMatching", patchingInstallerMatchInstalledModule);
		
		boolean mainRevMatching = checkMainRevMatching(installedVersionMainBranch, installerVersionMainBranch);

		context.setVariable("mainRevMatching", mainRevMatching);
		if (patchingInstallerMatchInstalledModule && mainRevMatching) {
			context.setVariable("canPatching", true);
		} else {
			context.setVariable("canPatching", false);
		}

		return true;
	}
	
	/**
	 * Check that modules on patching installer match installed ppbe software or not
	 * 
	 * @param agentSelected : agent module on patching installer selected or not
	 * @param clientSelected : client module on patching installer selected or not
	 * @param centerSelected : center module on patching installer selected or not
	 * @param isAgentInstalledForPatching : agent installed or not
	 * @param isClientInstalledForPatching : client installed or not
	 * @param isCenterInstalledForPatching : center installed or not
	 * @return if patching installer match installed ppbe software return true otherwise false.
	 */
	public boolean checkPatchingInstallerMatchingInstalledModule(boolean agentSelected, boolean clientSelected, boolean centerSelected,
			boolean isAgentInstalledForPatching, boolean isClientInstalledForPatching, boolean isCenterInstalledForPatching) {
		
		// Each module must match exactly. Selecting only agent while agent and center are
		// installed gives false, and so does selecting an extra module.
		return agentSelected == isAgentInstalledForPatching &&
				clientSelected == isClientInstalledForPatching && centerSelected == isCenterInstalledForPatching;
	}
	
	/**
	 * Takes the part before the first dot, e.g. "2.1.3" gives 2 and "10" gives 10. Throws
	 * NumberFormatException if that part is not an integer.
	 */
	public int getMainBranch(String versionString) {
		String[] parts     = versionString.split("\\.");
		return Integer.parseInt(parts[0]);
	}
	
	/**
	 * Check that installer-version match installed-version for main rev (the first part of the version number).
	 * 
	 * @param installedVersionMainBranch : main rev of installed software version
	 * @param installerVersionMainBranch : main rev of installer version
	 * @return true if both main revs are equal, otherwise false
	 */
	public boolean checkMainRevMatching(int installedVersionMainBranch, int installerVersionMainBranch) {
		// E.g. 2 and 2 match while 2 and 3 do not, whatever the later version parts are.
		if(installerVersionMainBranch == installedVersionMainBranch) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
	
	}
}
