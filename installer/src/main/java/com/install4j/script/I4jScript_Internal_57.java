/*
 * Returns true only on Linux when the boolean variable ppbe.os.esxi is true and agentSelected
 * holds Boolean true.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * true for the Linux version on an ESXi host with the agent selected
 */
public class I4jScript_Internal_57 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  // agentSelected is cast to Boolean and unboxed only after both earlier checks pass, so it must
  // be set in that case.
  if ( Util.isLinux() && $context.getBooleanVariable("ppbe.os.esxi") && (Boolean)$context.getVariable("agentSelected") )
    return true;
  else
    return false;
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
