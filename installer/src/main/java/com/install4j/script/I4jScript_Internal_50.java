/*
 * Keeps the local and remote installation components mutually exclusive while the user changes the
 * selection. First both are made changeable, then whichever of the two is now selected locks the
 * other. evaluate returns null after the call.
 */
package com.install4j.script;

import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.runtime.installer.helper.Script;

/**
 * solve the relation of local and remote component
 */
public class I4jScript_Internal_50 extends Script {
    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext $context, FormComponent $component, InstallationComponentSetup $currentComponentSetup, boolean isSelected) throws Exception {
  InstallationComponentSetup local_compSetup = null;
  InstallationComponentSetup remote_compSetup = null;
  for (InstallationComponentSetup ics:$context.getInstallationComponents() ){
    if ( ics.getName().equalsIgnoreCase("local") ) {
      local_compSetup =ics;
    }else if ( ics.getName().equalsIgnoreCase("remote") ){
      remote_compSetup =ics;
    }
  }
  // Re-enabling both first clears any lock from an earlier call, so deselecting one component
  // frees the other again.
  local_compSetup.setChangeable(true);
  remote_compSetup.setChangeable(true);
  if ( $currentComponentSetup.isSelected() ) {
    // Selecting local locks remote and selecting remote locks local; selecting any other component
    // locks neither.
    if ( $currentComponentSetup.getName().equalsIgnoreCase("local") ) {
      if ( remote_compSetup!=null )
        remote_compSetup.setChangeable(false);
    }else if ( $currentComponentSetup.getName().equalsIgnoreCase("remote") ){
      if ( local_compSetup!=null )
        local_compSetup.setChangeable(false);
    }
  }
}
    protected Object evaluate(Object params[]) throws Exception
    {
        eval((InstallerContext) params[0], (FormComponent) params[1], (InstallationComponentSetup) params[2], (Boolean) params[3]);
        return null;
    }
}
