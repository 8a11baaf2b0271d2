// Stand-in for the installer runtime's button form component (the host): a click runs the configured script with
// [context, form component].
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JButton button = new JButton(text("label"));
        button.addActionListener(e -> HyperlinkActionLabelComponent.runScript(this));
        return button;
    }
}
