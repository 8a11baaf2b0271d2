// Stand-in for the installer runtime's drop-down form components (the host): what the drop-down list and the combo
// box share; the variable holds the chosen item.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComboBox;
import javax.swing.JComponent;

abstract class AbstractComboBoxComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JComboBox<>(getFormComponentConfig().getStrings("items").toArray(new String[0]));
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
        Object value = getCurrentValue();
        if (value != null) {
            ((JComboBox<?>) getConfigurationObject()).setSelectedItem(value.toString());
        }
    }

    @Override
    public void commit() {
        setValue(((JComboBox<?>) getConfigurationObject()).getSelectedItem());
    }
}
