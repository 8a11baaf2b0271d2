// Stand-in for the installer runtime's program group selector (the host): the name of the program group.
package com.install4j.runtime.installer.frontend.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProgramGroupSelector extends JPanel {
    private final JTextField textField = new JTextField(20);

    public ProgramGroupSelector() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
    }

    public JTextField getTextField() {
        return textField;
    }
}
