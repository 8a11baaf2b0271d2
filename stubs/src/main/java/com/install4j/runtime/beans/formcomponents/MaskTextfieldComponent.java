// Stand-in for the installer runtime's masked text field form component (the host): edits a String variable; the
// configured mask (a regular expression) decides which text the variable takes.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MaskTextfieldComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JTextField(12);
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    public void initialize() {
        ((JTextField) getConfigurationObject()).setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        String text = ((JTextField) getConfigurationObject()).getText();
        String mask = getFormComponentConfig().getString("mask");
        setValue(mask == null || text.matches(mask) ? text : null);
    }
}
