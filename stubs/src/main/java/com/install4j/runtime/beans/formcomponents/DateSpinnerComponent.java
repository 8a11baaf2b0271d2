// Stand-in for the installer runtime's date spinner form component (the host): sets a Date variable.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class DateSpinnerComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        return spinner;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    public void initialize() {
        Object value = getCurrentValue();
        if (value instanceof Date) {
            ((JSpinner) getConfigurationObject()).setValue(value);
        }
    }

    @Override
    public void commit() {
        setValue(((JSpinner) getConfigurationObject()).getValue());
    }
}
