// Stand-in for the installer runtime's key-value form component (the host): the label, then the value.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class KeyValuePairComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JLabel();
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** The value is shown as it is when the screen shows. */
    @Override
    public void initialize() {
        ((JLabel) getConfigurationObject()).setText(text("value"));
    }
}
