// Stand-in for the installer runtime's HTML display form component (the host): shows an HTML text.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.frontend.components.HtmlDisplay;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class HtmlDisplayFormComponent extends AbstractFormComponent {
    private JTextPane textPane;

    @Override
    protected JComponent createComponent() {
        textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setText(text("text"));
        return new HtmlDisplay(textPane);
    }

    @Override
    public JTextPane getConfigurationObject() {
        return textPane;
    }
}
