/*
 * Returns true only when the installer variable basedOnRHEL, as text, equals yes in any letter
 * case.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Check if this is RHEL based
 */
public class I4jScript_Internal_53 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
    // YES or Yes also count, but any other text, including true, gives false; the variable must be
    // set because toString is called on it.
    return ( $context.getVariable("basedOnRHEL").toString().equalsIgnoreCase("yes") );
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
