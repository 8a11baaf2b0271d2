// Stand-in for the installer runtime's file chooser form component (the host): a path field and a browse button
// that opens a file chooser dialog; the variable holds the path.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.awt.BorderLayout;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserComponent extends AbstractFormComponent {
    private final JTextField textField = new JTextField(25);

    @Override
    protected JComponent createComponent() {
        return browsePanel(textField, JFileChooser.FILES_ONLY);
    }

    /** The text field with a browse button beside it that opens a file chooser in the file selection mode. */
    static JPanel browsePanel(JTextField textField, int fileSelectionMode) {
        JPanel panel = new JPanel(new BorderLayout(5, 0));
        JButton browse = new JButton("Browse...");
        browse.setName("browse");
        browse.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser(textField.getText());
            chooser.setFileSelectionMode(fileSelectionMode);
            if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
                textField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        panel.add(textField, BorderLayout.CENTER);
        panel.add(browse, BorderLayout.EAST);
        return panel;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** The text field of the path. */
    @Override
    public JTextField getConfigurationObject() {
        return textField;
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @Override
    public void initialize() {
        textField.setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(textField.getText().trim());
    }
}
