package com.install4j.runtime.installer.frontend.headless;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.helper.ConsoleImpl;
import com.install4j.runtime.installer.helper.console.RichProgressBlock;

/**
 * Runs the screens on the console: each screen prints its title and asks the questions of its form components
 * through {@link ConsoleImpl}; a progress screen shows the progress of its work in a {@link RichProgressBlock}.
 * Messages and option dialogs of actions and scripts are printed and asked on the console too.
 */
public class ConsoleScreenExecutor extends AbstractHeadlessScreenExecutor {
    private final ConsoleImpl console = ConsoleImpl.getInstance();
    /** The progress of the current work screen; null outside one. */
    private volatile RichProgressBlock progressBlock;

    private final ProgressInterface progress = new ProgressInterface() {
        @Override
        public void setStatusMessage(String message) {
            RichProgressBlock block = progressBlock;
            if (block != null) {
                block.setStatus(message);
            }
        }

        @Override
        public void setDetailMessage(String message) {
            RichProgressBlock block = progressBlock;
            if (block != null) {
                block.setDetail(message);
            }
        }

        @Override
        public void setPercentCompleted(int percent) {
            RichProgressBlock block = progressBlock;
            if (block != null) {
                block.setPercent(percent);
            }
        }
    };

    @Override
    protected boolean handleScreen(AbstractScreen screen) throws UserCanceledException {
        endProgress();
        printTitle(screen);
        return screen.handleConsole(console);
    }

    @Override
    protected void showWorkScreen(AbstractScreen screen) {
        endProgress();
        printTitle(screen);
        progressBlock = new RichProgressBlock(console.getAccess());
    }

    private void printTitle(AbstractScreen screen) {
        console.print("");
        console.print(screen.getTitle());
        String subtitle = screen.getSubtitle();
        if (subtitle != null && !subtitle.isEmpty()) {
            console.print(subtitle);
        }
        console.print("");
    }

    private void endProgress() {
        RichProgressBlock block = progressBlock;
        if (block != null) {
            block.clear();
            progressBlock = null;
        }
    }

    @Override
    public ProgressInterface getProgressInterface() {
        return progress;
    }

    @Override
    public boolean isUnattended() {
        return false;
    }

    @Override
    public void showMessage(String message, int messageType) {
        RichProgressBlock block = progressBlock;
        if (block != null) {
            // The block is drawn again below the message by the next progress report.
            block.clear();
        }
        console.print(message);
    }

    /** The options as a list, the first one preselected; Esc or Ctrl-C gives -1. */
    @Override
    public int showOptionDialog(String message, String[] options, int messageType) {
        RichProgressBlock block = progressBlock;
        if (block != null) {
            block.clear();
        }
        try {
            return console.askOption(message, options, 0, true);
        } catch (UserCanceledException e) {
            return -1;
        }
    }

    @Override
    public void finish() {
        endProgress();
        super.finish();
    }
}
