// Stand-in for the installer runtime's user selector (the host): the chosen user accounts, picked from the local
// accounts or entered through the create-user dialog; the variable holds the account names. Windows keeps accounts
// by SID; on other systems the account name is the identity.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UserSelectorComponent extends AbstractFormComponent {
    private final JTextField textField = new JTextField(20);
    private final JButton browseButton = new JButton("Browse...");
    private final JButton createButton = new JButton("Create user...");

    @Override
    protected JComponent createComponent() {
        textField.setEditable(false);
        browseButton.addActionListener(e -> {
            List<String> accounts = localAccounts();
            Object chosen = JOptionPane.showInputDialog(textField, "Select a user", "Select User",
                    JOptionPane.QUESTION_MESSAGE, null, accounts.toArray(), System.getProperty("user.name"));
            if (chosen != null) {
                textField.setText(chosen.toString());
            }
        });
        createButton.addActionListener(e -> {
            String user = new CreateUserDialog(SwingUtilities.getWindowAncestor(textField)).showDialog();
            if (user != null) {
                textField.setText(user);
            }
        });
        JPanel panel = new JPanel();
        panel.add(textField);
        panel.add(browseButton);
        panel.add(createButton);
        return panel;
    }

    private static List<String> localAccounts() {
        List<String> accounts = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File("/etc/passwd").toPath())) {
                if (!line.startsWith("#") && line.indexOf(':') > 0) {
                    accounts.add(line.substring(0, line.indexOf(':')));
                }
            }
        } catch (IOException e) {
            accounts.add(System.getProperty("user.name"));
        }
        return accounts;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** The field that shows the chosen accounts, separated by ";". */
    @Override
    public JTextField getConfigurationObject() {
        return textField;
    }

    public JButton getBrowseButton() {
        return browseButton;
    }

    public JButton getCreateButton() {
        return createButton;
    }

    @Override
    public void initialize() {
        textField.setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(textField.getText());
    }
}
