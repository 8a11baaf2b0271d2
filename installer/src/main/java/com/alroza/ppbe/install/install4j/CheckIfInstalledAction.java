/*
 * Decides, before installation goes on, whether an earlier installation exists and, if it does,
 * whether this run is an upgrade, a reinstall or a beta upgrade, or whether it must stop.
 * install() finds the registered installation, reads its etc/modules.xml to learn which modules
 * are present, and compares them and the versions with what the user selected. It then picks a
 * message type, which getMessage turns into localized text using getModuleCombined and
 * getI18nMessage. Results go out as installer variables, and a false return stops the
 * installation.
 */
package com.alroza.ppbe.install.install4j;

import com.alroza.ppbe.core.xml.modules.Module;
import com.alroza.ppbe.core.xml.modules.Modules;
import com.alroza.ppbe.core.xml.modules.ModulesFactory;
import com.install4j.api.ApplicationRegistry;
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.util.VersionCheck;

import java.io.File;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;

public class CheckIfInstalledAction implements InstallAction {
    /**
     * Message-type codes passed to getMessage. Each value selects one case of its switch, and any
     * other value falls through to the "ComponentDefault" text.
     */
    private final int UPGRADE = 0;
    private final int UPGRADE_DIFF = 1;
    private final int REINSTALL = 2;
    private final int REINSTALL_DIFF = 3;
    private final int ALPHA_ABORT = 4;
    private final int CANT_INSTALL = 5;
    private final int BETA_UPGRADE = 6;
    private final int BETA_UPGRADE_DIFF = 7;
    private final int BETA_ABORT = 8;

    @Override
    public void init(Context context) {}

    /**
     * Control reaches the confirmation dialog only when an earlier installation exists and no
     * abort case matched. Every earlier return leaves the variables as set up to that point.
     */
    @Override
    public boolean install(InstallerContext context) throws UserCanceledException {
        //if recommended, skip the remaining checks.
        if (context.getBooleanVariable("isRecommended")) {
            // The recommended path sets only these two flags and skips the registry and version
            // checks, so needUninstall and freshInstall keep whatever values they already had.
            context.setVariable("showProgramGroup", Boolean.TRUE);
            context.setVariable("showLocation", Boolean.TRUE);
            return true;
        }

        // The order matters: index 0 is "Yes" and index 1 is "No", which the dialog result check
        // relies on.
        String[] options = new String[] {getI18nMessage(context,"Yes"),getI18nMessage(context,"No")};

        // default value
        context.setVariable("showProgramGroup", Boolean.TRUE);
        context.setVariable("showLocation", Boolean.TRUE);
        // These defaults describe a fresh install. They remain in effect when no earlier
        // installation is found.
        context.setVariable("needUninstall", Boolean.FALSE);
        context.setVariable("freshInstall", Boolean.TRUE);

        // Only the first registered entry for this application id is used.
        ApplicationRegistry.ApplicationInfo[] info = ApplicationRegistry.getApplicationInfoById(Common.APP_ID);

        boolean hasInstalled = false;
        if ((info != null) && (info.length > 0)) {
            // A registry entry alone is not enough. The registered directory must still qualify as
            // an update target, or the run is treated as a fresh install.
            hasInstalled = ApplicationRegistry.isUpdateDirectory(info[0].getInstallationDirectory());
        }

        if (!hasInstalled) {
            return true;
        }

        String osFileSeparator = System.getProperty("file.separator");
        String installPath = "";
        if ((info != null) && (info.length > 0)) {
            installPath = info[0].getInstallationDirectory().getAbsolutePath();
        }
        // For an installation directory <dir>, this gives <dir>/etc/modules.xml.
        String modulesXmlPath = installPath + osFileSeparator + "etc" + osFileSeparator + "modules.xml";

        boolean agentSelected = false;
        boolean slaveSelected = false;
        boolean centerSelected = false;

        Boolean selectedValue = (Boolean) context.getVariable(Common.AGENT_PROXY_SELECTED);
        if (selectedValue.booleanValue()) {agentSelected = true;}

        selectedValue = (Boolean) context.getVariable(Common.SLAVE_PROXY_SELECTED);
        if (selectedValue.booleanValue()) {slaveSelected = true;}

        selectedValue = (Boolean) context.getVariable(Common.CENTER_PROXY_SELECTED);
        if (selectedValue.booleanValue()) {centerSelected = true;}

        // If the factory returns null, no module counts as installed. Any selected module then
        // counts as a change.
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
                    // The power device text is matched against the DeviceType names, ignoring
                    // case, and its ordinal is stored (UPS 0, PDU 1, ATS 2). For example, "pdu"
                    // stores 1. An unmatched value leaves the variable untouched.
                    if (module.getPowerDevice() != null && !module.getPowerDevice().isEmpty()) {
                        if (DeviceType.UPS.toString().equalsIgnoreCase(module.getPowerDevice())) {
                            context.setVariable(Common.RECOMMEND_SELECT_DEVICE, DeviceType.UPS.ordinal());
                        } else if (DeviceType.PDU.toString().equalsIgnoreCase(module.getPowerDevice())) {
                            context.setVariable(Common.RECOMMEND_SELECT_DEVICE, DeviceType.PDU.ordinal());
                        } else if (DeviceType.ATS.toString().equalsIgnoreCase(module.getPowerDevice())) {
                            context.setVariable(Common.RECOMMEND_SELECT_DEVICE, DeviceType.ATS.ordinal());
                        }
                    }
                } else if (module.getName().equals(Common.CENTER_MODULE)) {
                    centerInstalled = true;
                }
            }
        }

        //booleans for module changed or not
        boolean moduleChanged = false;
        // A single differing flag is enough. For example, installed Agent only and selected Agent
        // plus Client gives true.
        if (agentInstalled != agentSelected || slaveInstalled != slaveSelected || centerInstalled != centerSelected) {
            moduleChanged = true;
        }

        //versions of the current and the installed application
        String currentVersion = context.getCompilerVariable("sys.version");
        // info is non-empty here, because hasInstalled can only be true when an entry exists.
        String preVersion = info[0].getVersion();
        String currentComponentVer = context.getCompilerVariable("ppbe.component.version");
        // The variable may be unset, giving null. Later checks test it before use.
        String preComponentVer = (String) context.getVariable("componentVersion");

        //save the version of current installed application
        context.setVariable("preVersion", preVersion);

        // Versions compare part by part, numbers by value. For example, "2.10" against "2.9" is
        // positive, which means an upgrade.
        int versionCompare = VersionCheck.compare(currentVersion, preVersion);
        // As a first value, the new component version is compared with the installed application
        // version. When Agent or Client is installed and a component version is known, the next
        // step replaces this with a component-to-component comparison.
        int componentVerCompare = VersionCheck.compare(currentComponentVer, preVersion);
        String message = null;

        //if agent or client is installed and a component version is known, compare against it.
        if ((agentInstalled || slaveInstalled) && (preComponentVer != null)) {
            componentVerCompare = VersionCheck.compare(currentComponentVer, preComponentVer);
        }

        //beta builds and installed alpha builds abort the installation.
        if (currentVersion.toLowerCase().indexOf("beta") != -1) {
            // The check runs on the version being installed, ignoring case, and comes before any
            // version comparison. Any build whose version contains "beta" stops here.
            message = getMessage(context,null, null, BETA_ABORT);
            Util.showMessage(message);
            return false;
        }

        // This applies to the installed version. An installed alpha blocks every path, even an
        // upgrade.
        if (preVersion.toLowerCase().indexOf("alpha") != -1) {
            message = getMessage(context,null, null, ALPHA_ABORT);
            Util.showMessage(message);
            return false;
        }

        // For example, current "2.1" against installed "2.0" gives versionCompare > 0. An equal
        // application version with a newer known component version also counts as an upgrade.
        if (versionCompare > 0 || (preComponentVer != null && componentVerCompare > 0)) {
            //upgrade
            int upgradeType = UPGRADE;
            int diffUpgradeType = UPGRADE_DIFF;
            // For example, installed "1.9" gives a negative result. The marker is written only
            // when Agent is both installed and selected again.
            if (VersionCheck.compare(preVersion, "2.0") < 0) {
                //upgrading Agent from pre 2.0: generate the outletUpgrade marker file
                if (agentInstalled && agentSelected) {
                    generateOutletUpgrade(context);
                }
            }
            // The beta variants apply when the version that triggered the upgrade was a beta. The
            // second clause is reached only when the upgrade came from the component check, so
            // preComponentVer is non-null there.
            if ((versionCompare > 0 && preVersion.toLowerCase().indexOf("beta")!= -1)
                || (versionCompare <= 0 && preComponentVer.toLowerCase().indexOf("beta")!= -1)) {
                upgradeType = BETA_UPGRADE;
                diffUpgradeType = BETA_UPGRADE_DIFF;
            }
            if (!moduleChanged) {
                message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                    getModuleCombined(context, agentSelected, slaveSelected, centerSelected), upgradeType);
            } else {
                message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                    getModuleCombined(context, agentSelected, slaveSelected, centerSelected), diffUpgradeType);
                // The web directory flag is set only when the set of modules changes.
                context.setVariable(Common.DEL_DIR_WEB, Boolean.TRUE);
            }
            context.setVariable("freshInstall", Boolean.FALSE);

            // Set when Client is selected over an installation older than "1.4", for example
            // "1.3".
            if (slaveSelected && (VersionCheck.compare(preVersion, "1.4") < 0)) {
                context.setVariable("slaveToClient", Boolean.TRUE);
            }
        } else if (versionCompare == 0) {
            if (!moduleChanged) {
                message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                    getModuleCombined(context, agentSelected, slaveSelected, centerSelected), REINSTALL);
            } else {
                message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                    getModuleCombined(context, agentSelected, slaveSelected, centerSelected), REINSTALL_DIFF);
                context.setVariable(Common.DEL_DIR_WEB, Boolean.TRUE);
            }
            context.setVariable("freshInstall", Boolean.FALSE);
        } else {
            //versionCompare < 0
            if ((preVersion.toLowerCase().indexOf("beta") != -1) && preVersion.startsWith(currentVersion) ||
            	(preComponentVer != null && preComponentVer.toLowerCase().indexOf("beta") != -1 && preComponentVer.startsWith(currentComponentVer))) {
                if (!moduleChanged) {
                    message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                            getModuleCombined(context, agentSelected, slaveSelected, centerSelected), BETA_UPGRADE);
                } else {
                    message = getMessage(context,getModuleCombined(context, agentInstalled, slaveInstalled, centerInstalled),
                        getModuleCombined(context, agentSelected, slaveSelected, centerSelected), BETA_UPGRADE_DIFF);
                    context.setVariable(Common.DEL_DIR_WEB, Boolean.TRUE);
                }
                context.setVariable("freshInstall", Boolean.FALSE);
            } else {
                message = getMessage(context,null, null, CANT_INSTALL);
                Util.showMessage(message);
                return false;
            }
        }

        // Reached only by an upgrade, reinstall or beta upgrade. These values overwrite the
        // fresh-install defaults set earlier.
        context.setVariable("showProgramGroup", Boolean.FALSE);
        context.setVariable("showLocation", Boolean.FALSE);
        context.setVariable("needUninstall", Boolean.TRUE);

        int opt = -1;
        // In unattended mode the message is built but never shown, and the run continues.
        if (context.isUnattended()){
            return true;
        }
        opt = Util.showOptionDialog(message, options, JOptionPane.QUESTION_MESSAGE);
        // Index 1 is "No", and a closed dialog also counts as declining. Any other result is consent.
        if (opt==1 || opt == JOptionPane.CLOSED_OPTION){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void rollback(InstallerContext context) {}

    @Override
    public boolean isRollbackSupported() {
        // rollback is empty, so nothing done here is undone by the installer.
        return false;
    }

    /*
     *  accord the flags of modules, construct the combined module name.
     */
    private String getModuleCombined(InstallerContext context, boolean agent, boolean slave, boolean center) {
        // Each enabled module name is followed by the localized "And" text, and then the last
        // separator is cut off. For example, with " and ", agent and center give "Agent and Center
        // and ", which becomes "Agent and Center". No flags give an empty string.
        StringBuffer module = new StringBuffer();

        if(agent) {
            module.append(Common.AGENT_MODULE + getI18nMessage(context,"And"));
        }
        if(slave) {
            module.append(Common.SLAVE_MODULE + getI18nMessage(context,"And"));
        }
        if(center) {
            module.append(Common.CENTER_MODULE + getI18nMessage(context,"And"));
        }

        String combined = module.toString();
        int end = combined.lastIndexOf(getI18nMessage(context,"And"));
        return end < 0 ? combined : combined.substring(0, end);
    }

    /*
     *  construct data by type, then return the message.
     */
    private String getMessage(InstallerContext context,String oldModule, String newModule, int type){
        // Abort types use a single key. The other types join a prefix, one or two module lists and
        // a suffix. The module arguments are only used by types that need them, so null is passed
        // for the rest.
        String result = null;
        switch(type) {
            case UPGRADE:
                result = getI18nMessage(context,"UpgratePrefix") + oldModule + getI18nMessage(context,"UpgrateSuffix");
                break;
            case UPGRADE_DIFF:
                // When the localized "UpgrateDiffReverse" equals "YES", the old module comes
                // before the new one. Otherwise the new one comes first, so translations can
                // choose their word order.
                if (getI18nMessage(context,"UpgrateDiffReverse").equals("YES")) {
                    result = getI18nMessage(context,"UpgrateDiffPrefix") + oldModule + getI18nMessage(context,"UpgrateDiffInfix") + newModule + getI18nMessage(context,"UpgrateDiffSuffix");
                } else {
                    result = getI18nMessage(context,"UpgrateDiffPrefix") + newModule + getI18nMessage(context,"UpgrateDiffInfix") + oldModule + getI18nMessage(context,"UpgrateDiffSuffix");
                }
                break;
            case REINSTALL:
                result = getI18nMessage(context,"ReinstallPrefix") + oldModule + getI18nMessage(context,"ReinstallSuffix");
                break;
            case REINSTALL_DIFF:
                result = getI18nMessage(context,"ReinstallDiffPrefix") + oldModule + getI18nMessage(context,"ReinstallDiffInfix") + newModule + getI18nMessage(context,"ReinstallDiffSuffix");
                break;
            case ALPHA_ABORT:
                result = getI18nMessage(context,"AlphaAbort");
                break;
            case CANT_INSTALL:
                result = getI18nMessage(context,"CantInstall");
                break;
            case BETA_UPGRADE:
                result = getI18nMessage(context,"BetaUpgratePrefix") + oldModule + getI18nMessage(context,"BetaUpgratesuffix");
                break;
            case BETA_UPGRADE_DIFF:
                if (getI18nMessage(context,"BetaUpgrateDiffReverse").equals("YES")) {
                    result = getI18nMessage(context,"BetaUpgrateDiffPrefix") + oldModule + getI18nMessage(context,"BetaUpgrateDiffInfix") + newModule + getI18nMessage(context,"BetaUpgrateDiffsuffix");
                } else {
                    result = getI18nMessage(context,"BetaUpgrateDiffPrefix") + newModule + getI18nMessage(context,"BetaUpgrateDiffInfix") + oldModule + getI18nMessage(context,"BetaUpgrateDiffsuffix");
                }
                break;
            case BETA_ABORT:
                result = getI18nMessage(context,"BetaAbort");
                break;
            default:
                result = getI18nMessage(context,"ComponentDefault");
                break;
        }

        return result;
    }

    /**
     * A missing resource key yields an empty piece instead of an exception, so a message is still
     * built.
     */
    private String getI18nMessage(InstallerContext context, String key) {
        String content = "";
        try {
            content = context.getMessage(key);
        } catch (MissingResourceException e) {
        }

        return content;
    }

    //generate the outletUpgrade marker file for upgrading from pre 2.0 on Agent.
    private void generateOutletUpgrade(InstallerContext context)
    {
    	// This path comes from the installer context, not from the registry entry that install()
    	// reads.
    	Common common = new Common(context);
    	String installPath = context.getInstallationDirectory().getAbsolutePath();
        String osFileSeparator = System.getProperty("file.separator");
        String outletUpgradeDir = installPath + osFileSeparator + "etc" + osFileSeparator + "agent" + osFileSeparator;
        String outletUpgradePath = outletUpgradeDir + "outletUpgrade";

    	try
    	{
			File file = new File(outletUpgradeDir);
			if(!file.exists())
			{
				// A failure here is only logged. The marker write below is still tried, and
				// bufferToFile returns null on an IOException.
				file.mkdirs();
			}
		}
        catch(Exception e)
        {
        	Util.logError(null,"generateOutletUpgrade mkdirs fail");
		}

    	//create an empty file only as a marker
        common.bufferToFile("", outletUpgradePath);
    }
}
