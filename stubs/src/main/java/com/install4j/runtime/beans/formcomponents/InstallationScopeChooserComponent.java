// Stand-in for the installer runtime's installation scope chooser (the host): for the current user or for all users;
// the variable holds Boolean "for all users".
package com.install4j.runtime.beans.formcomponents;

import javax.swing.JRadioButton;

public class InstallationScopeChooserComponent extends TwoRadioButtonsComponent {
    public InstallationScopeChooserComponent() {
        super("Install for the current user only", "Install for all users", false);
    }

    public JRadioButton getUserWritableRadioButton() {
        return firstRadioButton;
    }

    public JRadioButton getAllUsersRadioButton() {
        return secondRadioButton;
    }

    public boolean isInstallForAllUsers() {
        return secondRadioButton.isSelected();
    }
}
