// Stand-in for the installer runtime's credentials dialog (the host): a protected installer asks for a user name and
// a password before the first screen.
package com.install4j.runtime.installer.frontend;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PasswordDialog extends JDialog {
    private final JTextField user = new JTextField(16);
    private final JPasswordField password = new JPasswordField(16);
    private String[] result;

    private PasswordDialog(String title) {
        super((java.awt.Frame) null, title, true);
        user.setName("user");
        password.setName("password");
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("User:"));
        fields.add(user);
        fields.add(new JLabel("Password:"));
        fields.add(password);
        JPanel buttons = DialogUtil.okCancelButtons(e -> {
            result = new String[] {user.getText(), new String(password.getPassword())};
            dispose();
        }, e -> dispose());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /** Shows the dialog until it is closed. @return user and password, or null if canceled */
    public static String[] ask(String title) throws InterruptedException {
        return DialogUtil.ask(answer -> {
            PasswordDialog dialog = new PasswordDialog(title);
            dialog.setVisible(true);
            answer.complete(dialog.result);
        });
    }
}
