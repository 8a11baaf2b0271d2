// Stand-in for the installer runtime's list form component (the host): the variable holds the chosen item.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ListComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JList<String> list = new JList<>(getFormComponentConfig().getStrings("items").toArray(new String[0]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return list;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initialize() {
        Object value = getCurrentValue();
        if (value != null) {
            ((JList<String>) getConfigurationObject()).setSelectedValue(value.toString(), true);
        }
    }

    @Override
    public void commit() {
        setValue(((JList<?>) getConfigurationObject()).getSelectedValue());
    }
}
