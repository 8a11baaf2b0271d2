// Stand-in for the installer runtime's progress view (the host): a status message, a progress bar and a detail
// message, set from any thread.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.ProgressInterface;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressPanel extends JPanel implements ProgressInterface, ProgressDisplay {
    private final JLabel statusLabel = new JLabel(" ");
    private final JLabel detailLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private volatile int percentCompleted;

    public ProgressPanel() {
        super(new GridLayout(0, 1));
        statusLabel.setName("status");
        detailLabel.setName("detail");
        progressBar.setName("progress");
        add(statusLabel);
        add(progressBar);
        add(detailLabel);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public int getPercentCompleted() {
        return percentCompleted;
    }

    @Override
    public String getStatusMessage() {
        return statusLabel.getText().trim();
    }

    @Override
    public String getDetailMessage() {
        return detailLabel.getText().trim();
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
        percentCompleted = percent;
        SwingUtilities.invokeLater(() -> progressBar.setValue(percent));
    }
}
