// Stand-in for the installer runtime's editable combo box form component (the host): the variable holds the chosen
// or entered String.
package com.install4j.runtime.beans.formcomponents;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboboxComponent extends AbstractComboBoxComponent {
    @Override
    protected JComponent createComponent() {
        JComponent comboBox = super.createComponent();
        ((JComboBox<?>) comboBox).setEditable(true);
        return comboBox;
    }

    @Override
    public void commit() {
        Object item = ((JComboBox<?>) getConfigurationObject()).getEditor().getItem();
        setValue(item == null ? null : item.toString());
    }
}
