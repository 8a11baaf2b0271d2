// Stand-in for the installer runtime's list spinner form component (the host): the variable holds the chosen item.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

public class ListSpinnerComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JSpinner(new SpinnerListModel(getFormComponentConfig().getStrings("items")));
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
            ((JSpinner) getConfigurationObject()).setValue(value.toString());
        }
    }

    @Override
    public void commit() {
        setValue(((JSpinner) getConfigurationObject()).getValue());
    }
}
