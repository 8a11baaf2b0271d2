/*
 * Links the two installation components named local and remote, matched ignoring case, to the
 * installModule variable and records the choice in agentSelected. With installModule set, its
 * value selects the matching component; otherwise the existing selection decides agentSelected.
 * Returns false after a message if neither is selected, true otherwise.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * sets the installation components according to the value of
 * the installModule installer variable (console mode) or based
 * on the previous selection.
 */
public class I4jScript_Internal_48 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, InstallerScreen $screen, FormEnvironment $formEnvironment) throws Exception {
  Object value = $context.getVariable("installModule");
  InstallationComponentSetup local_compSetup = null;
  InstallationComponentSetup remote_compSetup = null;
  // Components with any other name are ignored; if two share a name, the last one found is kept.
  for (InstallationComponentSetup ics:$context.getInstallationComponents() ){
    if ( ics.getName().equalsIgnoreCase("local") ) {
      local_compSetup =ics;
    }else if ( ics.getName().equalsIgnoreCase("remote") ){
      remote_compSetup =ics;
    }
  }
  // An installModule value other than local or remote changes neither the selection nor
  // agentSelected.
  if ( value != null ) {
    if ( value.toString().equalsIgnoreCase("local") ) {
      local_compSetup.setSelected(true);
      $context.setVariable("agentSelected", true);
    }else if ( value.toString().equalsIgnoreCase("remote") ){
      remote_compSetup.setSelected(true);
      $context.setVariable("agentSelected", false);
    }
  }else if ( local_compSetup.isSelected() ){
    $context.setVariable("agentSelected", true);
  }else if ( remote_compSetup.isSelected() ){
   $context.setVariable("agentSelected", false);
  }
  local_compSetup.setChangeable(true);
  remote_compSetup.setChangeable(true);

  if ( !local_compSetup.isSelected() && !remote_compSetup.isSelected() ){
    Util.showMessage("Please select one component to install.");
    return false;
  }else{
    return true;
  }
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (InstallerScreen) params[1], (FormEnvironment) params[2]));
    }
}
