// Stand-in for the installer runtime's date field form component (the host): sets a Date variable, shown in the
// configured format (default yyyy-MM-dd).
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

public class DateTextfieldComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        String format = getFormComponentConfig().getString("format");
        JFormattedTextField field = new JFormattedTextField(new SimpleDateFormat(format == null ? "yyyy-MM-dd" : format));
        field.setColumns(10);
        return field;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    public void initialize() {
        Object value = getCurrentValue();
        ((JFormattedTextField) getConfigurationObject()).setValue(value instanceof Date ? value : null);
    }

    @Override
    public void commit() {
        JFormattedTextField field = (JFormattedTextField) getConfigurationObject();
        try {
            field.commitEdit();
        } catch (java.text.ParseException e) {
            // The last valid value stays.
        }
        setValue(field.getValue());
    }
}
