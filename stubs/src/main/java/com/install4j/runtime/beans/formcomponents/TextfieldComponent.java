// Stand-in for the installer runtime's text field form component (the host): edits a String variable.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class TextfieldComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JTextField(getFormComponentConfig().getInt("columns", 20));
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @Override
    public void initialize() {
        ((JTextField) getConfigurationObject()).setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(((JTextField) getConfigurationObject()).getText());
    }
}
