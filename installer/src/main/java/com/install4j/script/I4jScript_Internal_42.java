/*
 * Decides whether installation may proceed by comparing the version registered for the
 * installation directory with the installer's own version. If the two are incompatible, it shows
 * the localized BlockInstallation error and returns false.
 */
package com.install4j.script;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.install4j.runtime.util.VersionCheck;

/**
 * Checks version compatibility with an existing installation in the installation directory. Blocks installation when
 * the versions are not compatible
 */
public class I4jScript_Internal_42 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  ApplicationRegistry.ApplicationInfo applicationInfo = ApplicationRegistry.getApplicationInfoByDir($context.getInstallationDirectory());
        // No registered application in the directory means there is nothing to conflict with, so
        // installation proceeds.
        if (applicationInfo == null) {
            return true;
        }
        // Every "m" is removed from both version strings first, so "2.1m" and "2.1" are compared
        // as the same version.
        if (VersionCheck.checkCompatible(applicationInfo.getVersion().replace("m",""), $context.getVersion().replace("m", ""))) {
            return true;
        }
        Util.showErrorMessage($context.getMessage("BlockInstallation"));
        return false;
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
