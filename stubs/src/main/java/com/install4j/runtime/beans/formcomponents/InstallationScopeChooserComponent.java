// Stand-in for the installer runtime's installation scope chooser (the host): for the current user or for all users;
// the variable holds Boolean "for all users".
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class InstallationScopeChooserComponent extends AbstractFormComponent {
    private JRadioButton userWritableRadioButton;
    private JRadioButton allUsersRadioButton;

    @Override
    protected JComponent createComponent() {
        userWritableRadioButton = new JRadioButton("Install for the current user only");
        allUsersRadioButton = new JRadioButton("Install for all users");
        ButtonGroup group = new ButtonGroup();
        group.add(userWritableRadioButton);
        group.add(allUsersRadioButton);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(userWritableRadioButton);
        panel.add(allUsersRadioButton);
        return panel;
    }

    public JRadioButton getUserWritableRadioButton() {
        return userWritableRadioButton;
    }

    public JRadioButton getAllUsersRadioButton() {
        return allUsersRadioButton;
    }

    public boolean isInstallForAllUsers() {
        return allUsersRadioButton.isSelected();
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getBoolean("initialValue", false);
    }

    @Override
    public void initialize() {
        (Boolean.TRUE.equals(getCurrentValue()) ? allUsersRadioButton : userWritableRadioButton).setSelected(true);
    }

    @Override
    public void commit() {
        setValue(isInstallForAllUsers());
    }
}
