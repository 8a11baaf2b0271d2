// Stand-in for the installer runtime's editable combo box form component (the host): the variable holds the chosen
// or entered String.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboboxComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JComboBox<String> comboBox = new JComboBox<>(getFormComponentConfig().getStrings("items").toArray(new String[0]));
        comboBox.setEditable(true);
        return comboBox;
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
        Object item = ((JComboBox<?>) getConfigurationObject()).getEditor().getItem();
        setValue(item == null ? null : item.toString());
    }
}
