/*
 * Returns true except on Linux with ppbe.os.esx or ppbe.os.esxi set to true, where it returns
 * false.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_60 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  // For example, Linux with only ppbe.os.esxi true gives false, while Windows gives true without
  // reading either variable.
  if ( (Util.isLinux()) && 
    ( $context.getBooleanVariable("ppbe.os.esx") ||
      $context.getBooleanVariable("ppbe.os.esxi")  ) ) {
    return false;
  }else{
    return true;
  }
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
