// Stand-in for the installer runtime's password field form component (the host): edits a String variable without
// showing it.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

public class PasswordComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JPasswordField(getFormComponentConfig().getInt("columns", 20));
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    public void initialize() {
        ((JPasswordField) getConfigurationObject()).setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(new String(((JPasswordField) getConfigurationObject()).getPassword()));
    }
}
