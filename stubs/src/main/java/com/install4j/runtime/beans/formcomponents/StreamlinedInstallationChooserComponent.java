// Stand-in for the installer runtime's streamlined installation chooser (the host): a streamlined run that keeps the
// defaults, or a customized one; the variable holds Boolean "streamlined".
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StreamlinedInstallationChooserComponent extends AbstractFormComponent {
    private JRadioButton streamlinedRadioButton;
    private JRadioButton customizedRadioButton;

    @Override
    protected JComponent createComponent() {
        streamlinedRadioButton = new JRadioButton("Streamlined installation");
        customizedRadioButton = new JRadioButton("Customized installation");
        ButtonGroup group = new ButtonGroup();
        group.add(streamlinedRadioButton);
        group.add(customizedRadioButton);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(streamlinedRadioButton);
        panel.add(customizedRadioButton);
        return panel;
    }

    public JRadioButton getStreamlinedRadioButton() {
        return streamlinedRadioButton;
    }

    public JRadioButton getCustomizedRadioButton() {
        return customizedRadioButton;
    }

    /** Whether the streamlined run is chosen. */
    public boolean isUpdate() {
        return streamlinedRadioButton.isSelected();
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getBoolean("initialValue", true);
    }

    @Override
    public void initialize() {
        (Boolean.TRUE.equals(getCurrentValue()) ? streamlinedRadioButton : customizedRadioButton).setSelected(true);
    }

    @Override
    public void commit() {
        setValue(isUpdate());
    }
}
