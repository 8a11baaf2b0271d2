/*
 * During uninstall, reads etc/modules.xml under the installation directory and sets agentInstalled
 * to true if a module named "Agent" is listed. The variable is never set to false here. When the
 * factory returns null or no Agent module is found, the variable is left as it was. The method
 * always returns true.
 */
package com.alroza.ppbe.install.install4j;

import com.alroza.ppbe.core.xml.modules.Module;
import com.alroza.ppbe.core.xml.modules.Modules;
import com.alroza.ppbe.core.xml.modules.ModulesFactory;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

public class CheckIfAgentInstalled implements UninstallAction {
	@Override
	public boolean uninstall(UninstallerContext context) throws UserCanceledException {
		File installDirectory  = context.getInstallationDirectory();
		String installPath     = installDirectory.getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		String modulesXmlPath = installPath + osFileSeparator + "etc" + osFileSeparator + "modules.xml";
		Modules     modules    = ModulesFactory.getInstance().factory(new File(modulesXmlPath));
		if(modules != null) {
			for (Module module : modules.getModule()) {
				// The match is exact and case-sensitive, and the loop stops at the first hit.
				if(module.getName().equals("Agent")) {
					context.setVariable("agentInstalled", true);
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void init(Context context) {
	}
}
