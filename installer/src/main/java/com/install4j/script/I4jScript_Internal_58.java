/*
 * Returns true on every system other than Linux. On Linux it returns true only when ppbe.os.esx,
 * ppbe.os.esxi or ppbe.os.xenserver is true.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * for writing rcd file when installing it under linux
 */
public class I4jScript_Internal_58 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  if ( Util.isLinux() ) {
    // The flags are checked in order and the first true one ends the test. For example, on Linux
    // with only ppbe.os.xenserver true the result is true; with all three false it is false.
    if ( $context.getBooleanVariable("ppbe.os.esx") ||
      $context.getBooleanVariable("ppbe.os.esxi") ||
      $context.getBooleanVariable("ppbe.os.xenserver" ) ){
      return true;
    }else{
      return false;

    }
  }
  else{
    return true;
    }
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
