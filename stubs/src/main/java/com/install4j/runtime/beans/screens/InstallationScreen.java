// Stand-in for the installer runtime's progress screen (the host): its actions are the work of the installation or
// uninstallation, run by the controller while the screen shows their progress.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.installer.controller.Controller;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class InstallationScreen extends AbstractScreen implements ProgressInterface {
    private final ProgressPanel progressPanel = new ProgressPanel();

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(progressPanel, BorderLayout.NORTH);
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
        progressPanel.setStatusMessage(message);
    }

    @Override
    public void setDetailMessage(String message) {
        progressPanel.setDetailMessage(message);
    }

    @Override
    public void setPercentCompleted(int percent) {
        progressPanel.setPercentCompleted(percent);
    }
}
