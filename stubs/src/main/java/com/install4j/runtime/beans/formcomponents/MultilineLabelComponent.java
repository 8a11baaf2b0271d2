// Stand-in for the installer runtime's multi-line label form component (the host): shows a wrapped text.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultilineLabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JTextArea textArea = new JTextArea(text("label"));
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setOpaque(false);
        textArea.setFont(UIManager.getFont("Label.font"));
        return textArea;
    }
}
