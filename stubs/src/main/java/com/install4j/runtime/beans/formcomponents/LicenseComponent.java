// Stand-in for the installer runtime's license agreement form component (the host): the license text (HTML or
// plain) with accept and refuse choices; the variable holds Boolean acceptance. With readAllRequired,
// accepting is possible only once the text was read to its end.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.frontend.components.HtmlDisplay;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class LicenseComponent extends AbstractFormComponent {
    private JEditorPane editorPane;
    private JRadioButton acceptRadioButton;
    private JRadioButton refuseRadioButton;

    @Override
    protected JComponent createComponent() {
        editorPane = new JEditorPane(licenseText().trim().startsWith("<") ? "text/html" : "text/plain", licenseText());
        HtmlDisplay display = new HtmlDisplay(editorPane);
        acceptRadioButton = new JRadioButton("I accept the agreement");
        refuseRadioButton = new JRadioButton("I do not accept the agreement", true);
        ButtonGroup group = new ButtonGroup();
        group.add(acceptRadioButton);
        group.add(refuseRadioButton);
        if (isReadAllRequired()) {
            acceptRadioButton.setEnabled(false);
            // Runs after the display has taken the change in.
            display.getScrollPane().getVerticalScrollBar().getModel().addChangeListener(e -> SwingUtilities.invokeLater(
                    () -> acceptRadioButton.setEnabled(acceptRadioButton.isEnabled() || display.isAllRead())));
        }
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(display);
        panel.add(acceptRadioButton);
        panel.add(refuseRadioButton);
        return panel;
    }

    private String licenseText() {
        String text = text("text");
        return text == null ? "" : text;
    }

    /** The pane of the license text. */
    @Override
    public JEditorPane getConfigurationObject() {
        return editorPane;
    }

    public JRadioButton getAcceptRadioButton() {
        return acceptRadioButton;
    }

    public JRadioButton getRefuseRadioButton() {
        return refuseRadioButton;
    }

    public boolean isReadAllRequired() {
        return getFormComponentConfig().getBoolean("readAllRequired", false);
    }

    @Override
    public void initialize() {
        (Boolean.TRUE.equals(getCurrentValue()) ? acceptRadioButton : refuseRadioButton).setSelected(true);
    }

    @Override
    public void commit() {
        setValue(acceptRadioButton.isSelected());
    }
}
