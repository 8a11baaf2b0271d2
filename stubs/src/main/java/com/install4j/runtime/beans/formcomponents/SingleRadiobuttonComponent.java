// Stand-in for the installer runtime's single radio button form component (the host): sets a Boolean variable.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class SingleRadiobuttonComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JRadioButton(getRadioButtonLabel());
    }

    public String getRadioButtonLabel() {
        return text("label");
    }

    @Override
    public void initialize() {
        ((JRadioButton) getConfigurationObject()).setSelected(Boolean.TRUE.equals(getCurrentValue()));
    }

    @Override
    public void commit() {
        setValue(((JRadioButton) getConfigurationObject()).isSelected());
    }
}
