/*
 * Creates a symbolic link named libusb-0.1.so.4 in the bin folder of the installation directory.
 * The link points to libusb-0.1.so.4.4.4 in the same folder, and the script returns true whatever
 * the outcome.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * create symbolic link for the bundled libusb library
 */
public class I4jScript_Internal_56 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  try{
    String installbase = $context.getInstallationDirectory().getAbsolutePath();
    // The script does not wait for /bin/ln to finish, and any exception is caught, so true is
    // returned whether or not the link was made.
    Runtime.getRuntime().exec(new String[]{"/bin/ln", "-s", installbase + "/bin/libusb-0.1.so.4.4.4", installbase + "/bin/libusb-0.1.so.4"});
  }catch(Exception e){
  }
  return true;
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
