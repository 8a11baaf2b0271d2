// Stand-in for the installer runtime's program group screen (the host): on Windows the program group of the start
// menu; elsewhere the directory that the launchers are linked into. Leaving the screen forward hands the chosen link
// directory to the installer frontend; with links disabled, none are made.
package com.install4j.runtime.beans.screens;

import com.install4j.api.Util;
import com.install4j.runtime.installer.Installer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.regex.Matcher;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StandardProgramGroupScreen extends AbstractScreen {
    private final JCheckBox enabledCheckBox = new JCheckBox();
    private final JTextField nameField = new JTextField(25);
    private final JCheckBox allUsersCheckBox = new JCheckBox("Create for all users");
    private final JTextField linkDirectoryField = new JTextField(25);

    @Override
    protected JComponent createComponent() {
        enabledCheckBox.setText(isWindowsPanelActive() ? "Create a Start Menu folder" : "Create symlinks");
        enabledCheckBox.setSelected(true);
        nameField.setText(getContext().replaceVariables("${compiler:sys.fullName}"));
        String linkDirectory = getConfig().getString("linkDirectory");
        linkDirectoryField.setText(linkDirectory == null ? "" : getContext().replaceVariables(linkDirectory)
                .replaceFirst("^~", Matcher.quoteReplacement(System.getProperty("user.home"))));
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(enabledCheckBox, c);
        panel.add(new JLabel(isWindowsPanelActive() ? "Folder name:" : "Link directory:"), c);
        panel.add(isWindowsPanelActive() ? nameField : linkDirectoryField, c);
        panel.add(allUsersCheckBox, c);
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }

    public boolean isWindowsPanelActive() {
        return Util.isWindows();
    }

    public boolean isPanelProgramGroupEnabled() {
        return enabledCheckBox.isSelected();
    }

    public void setPanelProgramGroupEnabled(boolean enabled) {
        enabledCheckBox.setSelected(enabled);
    }

    public String getPanelProgramGroupName() {
        return nameField.getText();
    }

    public void setPanelProgramGroupName(String name) {
        nameField.setText(name);
    }

    public boolean isPanelAllUsers() {
        return allUsersCheckBox.isSelected();
    }

    public void setPanelAllUsers(boolean allUsers) {
        allUsersCheckBox.setSelected(allUsers);
    }

    /** Null while no directory is entered. */
    public File getPanelLinkDirectory() {
        String text = linkDirectoryField.getText().trim();
        return text.isEmpty() ? null : new File(text);
    }

    public void setPanelLinkDirectory(File directory) {
        linkDirectoryField.setText(directory == null ? "" : directory.getPath());
    }

    @Override
    public void commit() {
        Installer.getInstance().getInstallerFrontend().setLinkDestDir(
                isPanelProgramGroupEnabled() ? getPanelLinkDirectory() : null);
    }
}
