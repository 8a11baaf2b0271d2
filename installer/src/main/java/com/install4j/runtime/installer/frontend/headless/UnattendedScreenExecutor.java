package com.install4j.runtime.installer.frontend.headless;

import com.install4j.api.context.ProgressInterface;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.helper.Logger;

/**
 * Runs without questions: every variable comes from the response file, the command line or the initial values
 * of the form components. Unless silent, messages and progress are printed.
 */
public class UnattendedScreenExecutor extends AbstractHeadlessScreenExecutor {
    private final boolean silent;
    private final ProgressInterface progress = new ProgressInterface() {
        @Override
        public void setStatusMessage(String message) {
            print(message);
        }

        @Override
        public void setDetailMessage(String message) {
            Logger.getInstance().log(message);
        }

        @Override
        public void setPercentCompleted(int percent) {
        }
    };

    public UnattendedScreenExecutor(boolean silent) {
        this.silent = silent;
    }

    @Override
    protected boolean handleScreen(AbstractScreen screen) {
        screen.handleUnattended();
        return true;
    }

    @Override
    public ProgressInterface getProgressInterface() {
        return progress;
    }

    @Override
    public boolean isUnattended() {
        return true;
    }

    @Override
    public void showMessage(String message, int messageType) {
        print(message);
    }

    /** Nobody answers: the first option. */
    @Override
    public int showOptionDialog(String message, String[] options, int messageType) {
        print(message);
        return 0;
    }

    private void print(String message) {
        Logger.getInstance().log(message);
        if (!silent) {
            System.out.println(message);
        }
    }
}
