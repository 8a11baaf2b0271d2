// Stand-in for the installer runtime's installation directory chooser (the host): a text field with a browse button
// beside it; it sets the installation directory. Installing into an earlier installation is an update that the user
// confirms; the answer goes to sys.confirmedUpdateInstallation.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.Util;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.ConsoleImpl;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class InstallationDirectoryChooserComponent extends AbstractFormComponent {
    private final JTextField textField = new JTextField(30);

    @Override
    protected JComponent createComponent() {
        return FileChooserComponent.browsePanel(textField, JFileChooser.DIRECTORIES_ONLY);
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** The text field of the directory. */
    @Override
    public JTextField getConfigurationObject() {
        return textField;
    }

    @Override
    public void initialize() {
        File dir = getContext().getInstallationDirectory();
        textField.setText(dir == null ? "" : dir.getPath());
    }

    /** Console: asks for the directory, with completion; a blank answer keeps the current one. */
    @Override
    public boolean handleConsole(Console console) throws UserCanceledException {
        File dir = getContext().getInstallationDirectory();
        String answer = ((ConsoleImpl) console).askDirectory(text("label"), dir == null ? "" : dir.getPath());
        getContextImpl().setInstallationDirectory(new File(answer.trim()));
        return super.handleConsole(console);
    }

    @Override
    public void commit() {
        getContextImpl().setInstallationDirectory(new File(textField.getText().trim()));
    }

    @Override
    public boolean checkCompleted() {
        File dir = getContext().getInstallationDirectory();
        boolean update = ApplicationRegistry.isUpdateDirectory(dir);
        boolean confirmed = update && Util.showOptionDialog("There is an installation of "
                + getContext().getApplicationName() + " in " + dir + ". Do you want to update it?",
                new String[] {"Yes", "No"}, JOptionPane.QUESTION_MESSAGE) == 0;
        getContext().setVariable("sys.confirmedUpdateInstallation", confirmed);
        return !update || confirmed;
    }
}
