// Stand-in for the installer runtime's number spinner form component (the host): sets an Integer variable within
// minValue..maxValue.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class NumberSpinnerComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JSpinner(new SpinnerNumberModel(getMinValue(), getMinValue(), getMaxValue(), 1));
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    public int getMinValue() {
        return getFormComponentConfig().getInt("minValue", 0);
    }

    public int getMaxValue() {
        return getFormComponentConfig().getInt("maxValue", 100);
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getInt("initialValue", getMinValue());
    }

    @Override
    public void initialize() {
        Object value = getCurrentValue();
        ((JSpinner) getConfigurationObject()).setValue(value instanceof Number ? ((Number) value).intValue()
                : Integer.parseInt(value.toString().trim()));
    }

    @Override
    public void commit() {
        setValue(((Number) ((JSpinner) getConfigurationObject()).getValue()).intValue());
    }
}
