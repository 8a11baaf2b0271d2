// Stand-in for the installer runtime's dark mode switcher (the host): a button that switches the wizard between a
// light and a dark background.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.UiUtil;
import com.install4j.api.formcomponents.AbstractFormComponent;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class DarkModeSwitcherComponent extends AbstractFormComponent {
    private JButton button;

    @Override
    protected JComponent createComponent() {
        button = new JButton(text("label") != null ? text("label") : "Dark mode");
        button.addActionListener(e -> {
            boolean dark = !UiUtil.isDarkUi();
            // This stub sets only Panel.background to fixed grays; install4j's switcher swaps the
            // whole light or dark look and feel.
            UIManager.put("Panel.background", new ColorUIResource(dark ? new Color(0x2b2b2b) : new Color(0xeeeeee)));
            Window window = SwingUtilities.getWindowAncestor(button);
            if (window != null) {
                SwingUtilities.updateComponentTreeUI(window);
            }
        });
        return button;
    }

    public JButton getButton() {
        return button;
    }

    public boolean isDarkModeSwitchingSupported() {
        return true;
    }
}
