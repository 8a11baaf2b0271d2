/*
 * During uninstall, decides whether to restore the local driver on 64-bit Windows. It returns
 * true, after setting a progress detail naming ppbe.ups.name, only when agentInstalled is Boolean
 * true. Linux, 32-bit Windows, Windows 9x and Windows NT all return false.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.windows.WinEnvVars;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * restore local driver
 */
public class I4jScript_Internal_65 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(UninstallerContext $context, UninstallAction $action) throws Exception {

  if (Util.isLinux()){
    return false;
  }
  // isX64 is true only when PROCESSOR_ARCHITEW6432 equals AMD64, which Windows sets for a 32-bit
  // process running on a 64-bit system.
  String arch = WinEnvVars.getenv("PROCESSOR_ARCHITEW6432");
  boolean isX64 = (arch != null && arch.equals("AMD64"));
  if ( isX64 && !Util.isWindows9X() && !Util.isWindowsNT() )  {
    Boolean agentInstalled = (Boolean)$context.getVariable("agentInstalled");
    if ( agentInstalled != null && agentInstalled == true ){
      // The detail message is set only on this true path; every false path leaves the progress
      // display unchanged.
      $context.getProgressInterface().setDetailMessage("Restore driver for "+ $context.getCompilerVariable("ppbe.ups.name")+"...");
      return true;
    }else{
      return false;
    }
  }else{
    return false;
  }
    }
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((UninstallerContext) params[0], (UninstallAction) params[1]));
    }
}
