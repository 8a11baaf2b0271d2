// Stand-in for the installer runtime's text area form component (the host): edits a multi-line String variable.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextAreaComponent extends AbstractFormComponent {
    private JTextArea textArea;

    @Override
    protected JComponent createComponent() {
        textArea = new JTextArea(getFormComponentConfig().getInt("rows", 3), 20);
        return new JScrollPane(textArea);
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    public JTextArea getConfigurationObject() {
        return textArea;
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @Override
    public void initialize() {
        textArea.setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(textArea.getText());
    }
}
