// Stand-in for the installer runtime's streamlined installation chooser (the host): a streamlined run that keeps the
// defaults, or a customized one; the variable holds Boolean "streamlined".
package com.install4j.runtime.beans.formcomponents;

import javax.swing.JRadioButton;

public class StreamlinedInstallationChooserComponent extends TwoRadioButtonsComponent {
    public StreamlinedInstallationChooserComponent() {
        super("Streamlined installation", "Customized installation", true);
    }

    public JRadioButton getStreamlinedRadioButton() {
        return firstRadioButton;
    }

    public JRadioButton getCustomizedRadioButton() {
        return secondRadioButton;
    }

    /** Whether the streamlined run is chosen. */
    public boolean isUpdate() {
        return firstRadioButton.isSelected();
    }
}
