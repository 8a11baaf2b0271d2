/*
 * Returns, boxed by evaluate, whether the installer variable sys.confirmedUpdateInstallation is
 * true; the context reads and converts the variable.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * true if the update installation was confirmed, otherwise false
 */
public class I4jScript_Internal_43 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  return $context.getBooleanVariable("sys.confirmedUpdateInstallation");
}
    protected Object evaluate(Object params[]) throws Exception
    {
        // params[0] must be the installer context; params[1] is cast to an install action but eval
        // does not read it.
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
