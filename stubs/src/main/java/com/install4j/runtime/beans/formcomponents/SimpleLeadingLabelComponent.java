// Stand-in for the installer runtime's leading label form component (the host): a label in the label column.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleLeadingLabelComponent extends AbstractFormComponent {
    private JLabel leadingLabel;

    @Override
    protected JComponent createComponent() {
        String text = text("label");
        if (text == null || text.isEmpty()) {
            return new JPanel();
        }
        leadingLabel = new JLabel(text);
        return leadingLabel;
    }

    /** Null without a text. */
    public JLabel getLeadingLabel() {
        return leadingLabel;
    }
}
