// Stand-in for the installer runtime's progress form component (the host): while its screen shows, the configured
// script runs in the background with [context, form component] and reports through the component's
// ProgressInterface; when the script returns, the progress is complete.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.beans.screens.ProgressPanel;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

public class ProgressComponent extends AbstractFormComponent implements ProgressInterface {
    private final ProgressPanel panel = new ProgressPanel();
    private boolean started;

    @Override
    protected JComponent createComponent() {
        return panel;
    }

    @Override
    public JProgressBar getConfigurationObject() {
        return panel.getProgressBar();
    }

    public ProgressDisplay getProgressDisplay() {
        return panel;
    }

    public int getPercentCompleted() {
        return panel.getPercentCompleted();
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
        panel.setStatusMessage(message);
    }

    @Override
    public void setDetailMessage(String message) {
        panel.setDetailMessage(message);
    }

    @Override
    public void setPercentCompleted(int percent) {
        panel.setPercentCompleted(percent);
    }
}
