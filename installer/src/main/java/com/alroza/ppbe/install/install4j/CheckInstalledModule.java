/*
 * Reads etc/modules.xml from the first registered installation of this application. It records
 * whether Agent, Client (also named "Slave") and Center are present as three "...ForPatching"
 * installer variables. Unlike the upgrade check, it reads no power device and compares no
 * versions, and it always returns true.
 */
package com.alroza.ppbe.install.install4j;

import com.alroza.ppbe.core.xml.modules.Module;
import com.alroza.ppbe.core.xml.modules.Modules;
import com.alroza.ppbe.core.xml.modules.ModulesFactory;
import com.install4j.api.ApplicationRegistry;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

/**
 * This is an InstallAction that checks which modules are already installed.
 */
public class CheckInstalledModule implements InstallAction {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean install(InstallerContext context) throws UserCanceledException {
    	final ApplicationRegistry.ApplicationInfo[] info = ApplicationRegistry.getApplicationInfoById(Common.APP_ID);
    	String osFileSeparator = System.getProperty("file.separator");
        String installPath = info[0].getInstallationDirectory().getAbsolutePath();
        String modulesXmlPath = installPath + osFileSeparator + "etc" + osFileSeparator + "modules.xml";
        // When the factory returns null, all three flags stay false.
        Modules modules = ModulesFactory.getInstance().factory(new File(modulesXmlPath));

        boolean agentInstalled = false;
        boolean slaveInstalled = false;
        boolean centerInstalled = false;
        if (modules != null) {
            for (Module module : modules.getModule()) {
                if (module.getName().equals(Common.AGENT_MODULE)) {
                    agentInstalled = true;
                } else if (module.getName().equals(Common.SLAVE_MODULE) || module.getName().equals("Slave")) {
                    slaveInstalled = true;
                } else if (module.getName().equals(Common.CENTER_MODULE)) {
                    centerInstalled = true;
                }
            }
        }
        // The flags are stored as booleans, and the client flag uses the name "Client".
        context.setVariable("isAgentInstalledForPatching", agentInstalled);
        context.setVariable("isClientInstalledForPatching", slaveInstalled);
        context.setVariable("isCenterInstalledForPatching", centerInstalled);
        return true;
    }

    @Override
    public void rollback(InstallerContext context) {
    }

    @Override
    public boolean isRollbackSupported() {
        return false;
    }
}
