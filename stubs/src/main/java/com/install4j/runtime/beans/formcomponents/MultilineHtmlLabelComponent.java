// Stand-in for the installer runtime's HTML label form component (the host): shows an HTML text.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class MultilineHtmlLabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JTextPane textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setText(text("label"));
        textPane.setEditable(false);
        textPane.setOpaque(false);
        return textPane;
    }
}
