// Stand-in for the installer runtime's label form component (the host): shows a text.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class LabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JLabel(text("label"));
    }
}
