// Stand-in for the installer runtime's create-user dialog (the host): asks for the new account's name, description,
// group and password. Windows makes the account; elsewhere the name is taken as entered.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.runtime.installer.frontend.DialogUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class CreateUserDialog extends JDialog {
    private final JTextField userName = field("userName", new JTextField(16));
    private final JTextField description = field("description", new JTextField(16));
    private final JTextField groupName = field("groupName", new JTextField(16));
    private final JPasswordField password = field("password", new JPasswordField(16));
    private final JPasswordField repeatPassword = field("repeatPassword", new JPasswordField(16));
    private String result;

    public CreateUserDialog(Window owner) {
        super(owner, "Create User", ModalityType.APPLICATION_MODAL);
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(fields, "User name:", userName);
        addRow(fields, "Description:", description);
        addRow(fields, "Group:", groupName);
        addRow(fields, "Password:", password);
        addRow(fields, "Repeat password:", repeatPassword);
        JPanel buttons = DialogUtil.okCancelButtons(e -> {
            if (userName.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Enter a user name.", getTitle(), JOptionPane.ERROR_MESSAGE);
            } else if (!Arrays.equals(password.getPassword(), repeatPassword.getPassword())) {
                JOptionPane.showMessageDialog(this, "The passwords differ.", getTitle(), JOptionPane.ERROR_MESSAGE);
            } else {
                result = userName.getText().trim();
                dispose();
            }
        }, e -> dispose());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    private static <T extends JTextField> T field(String name, T field) {
        field.setName(name);
        return field;
    }

    private static void addRow(JPanel panel, String label, JTextField field) {
        panel.add(new JLabel(label));
        panel.add(field);
    }

    /** Shows the dialog until it is closed. @return the new user's name, or null if canceled */
    public String showDialog() {
        setVisible(true);
        return result;
    }
}
