/*
 * Reports whether a file named logo.png exists directly in the directory held by the
 * sys.installerDir variable.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

/**
 * checks if the logo exists
 */
public class I4jScript_Internal_51 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  // toString is called on the variable, so sys.installerDir must be set; File.separatorChar
  // supplies the platform's path separator.
  String targetFile = $context.getVariable("sys.installerDir").toString() +File.separatorChar +"logo.png";
  return new File(targetFile).exists();
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
