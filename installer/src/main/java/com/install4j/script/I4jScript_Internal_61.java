/*
 * Passes the boolean installer variable loginChecked through as the script result, which evaluate
 * wraps.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * true if the installer variable loginChecked is set
 */
public class I4jScript_Internal_61 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallAction $action) throws Exception {
  // getBooleanVariable converts the stored value, and the if/else maps that result directly to
  // true or false.
  if ( $context.getBooleanVariable("loginChecked") ) {
    return true;
  }else{
    return false;
  }
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
