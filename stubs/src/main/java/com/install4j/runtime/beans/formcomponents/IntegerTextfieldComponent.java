// Stand-in for the installer runtime's integer field form component (the host): sets an Integer variable; a text
// that is no number leaves the variable unset.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntegerTextfieldComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JTextField(8);
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    protected Object getInitialValue() {
        String value = getFormComponentConfig().getString("initialValue");
        return value == null ? null : Integer.valueOf(value);
    }

    @Override
    public void initialize() {
        ((JTextField) getConfigurationObject()).setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(value());
    }

    private Integer value() {
        try {
            return Integer.valueOf(((JTextField) getConfigurationObject()).getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
