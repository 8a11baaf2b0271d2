// Stand-in for the installer runtime's progress screen (the host): its actions are the work of the installation or
// uninstallation, run by the controller while the screen shows their progress.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.installer.controller.Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class InstallationScreen extends AbstractScreen implements ProgressInterface {
    private final JLabel statusLabel = new JLabel(" ");
    private final JLabel detailLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(3, 3, 3, 3);
        statusLabel.setName("status");
        detailLabel.setName("detail");
        progressBar.setName("progress");
        panel.add(statusLabel, c);
        panel.add(detailLabel, c);
        panel.add(progressBar, c);
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }

    @Override
    public boolean isWorkScreen() {
        return true;
    }

    @Override
    public boolean work(Controller controller) throws UserCanceledException {
        return controller.runActions(getConfig().getActions()) != Controller.ActionResult.QUIT;
    }

    @Override
    public void setStatusMessage(String message) {
        SwingUtilities.invokeLater(() -> statusLabel.setText(message));
    }

    @Override
    public void setDetailMessage(String message) {
        SwingUtilities.invokeLater(() -> detailLabel.setText(message));
    }

    @Override
    public void setPercentCompleted(int percent) {
        SwingUtilities.invokeLater(() -> progressBar.setValue(percent));
    }
}
