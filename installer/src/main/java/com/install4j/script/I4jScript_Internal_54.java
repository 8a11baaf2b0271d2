/*
 * Returns true only when the installer variable existSystemd, as text, equals yes ignoring case.
 */
package com.install4j.script;

import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Check if systemd exists
 */
public class I4jScript_Internal_54 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context) throws Exception {
    return ( $context.getVariable("existSystemd").toString().equalsIgnoreCase("yes") );
}
    protected Object evaluate(Object params[]) throws Exception
    {
        // Only params[0], the installer context, is passed on; existSystemd must be set because
        // toString is called on it.
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0]));
    }
}
