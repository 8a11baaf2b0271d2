// Stand-in for the installer runtime's progress form component (the host): while its screen shows, the configured
// script runs in the background with [context, form component] and reports through the component's
// ProgressInterface; when the script returns, the progress is complete.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressComponent extends AbstractFormComponent implements ProgressInterface {
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JLabel statusLabel = new JLabel(" ");
    private final JLabel detailLabel = new JLabel(" ");
    private ProgressPanel display;
    private volatile int percentCompleted;
    private boolean started;

    private class ProgressPanel extends JPanel implements ProgressDisplay {
        ProgressPanel() {
            super(new GridLayout(0, 1));
            add(statusLabel);
            add(progressBar);
            add(detailLabel);
        }

        @Override
        public String getStatusMessage() {
            return statusLabel.getText().trim();
        }

        @Override
        public String getDetailMessage() {
            return detailLabel.getText().trim();
        }
    }

    @Override
    protected JComponent createComponent() {
        display = new ProgressPanel();
        return display;
    }

    @Override
    public JProgressBar getConfigurationObject() {
        return progressBar;
    }

    /** Null before the component is created. */
    public ProgressDisplay getProgressDisplay() {
        return display;
    }

    public int getPercentCompleted() {
        return percentCompleted;
    }

    @Override
    public void initialize() {
        if (started) {
            return;
        }
        started = true;
        Thread worker = new Thread(() -> {
            String script = getFormComponentConfig().getString("script");
            try {
                if (script != null) {
                    Script.execute(script, getContext(), this);
                }
            } catch (Exception e) {
                Logger.getInstance().log(e);
            }
            setPercentCompleted(100);
        }, "progress " + getId());
        worker.setDaemon(true);
        worker.start();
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
