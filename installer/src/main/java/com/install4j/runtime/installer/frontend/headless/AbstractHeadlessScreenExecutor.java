package com.install4j.runtime.installer.frontend.headless;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.context.WizardContext;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.controller.Controller;
import com.install4j.runtime.installer.controller.ControllerCommand;
import com.install4j.runtime.installer.frontend.ScreenExecutor;
import com.install4j.runtime.installer.helper.Logger;

/**
 * Common base of the console and unattended frontends. Each screen runs on its own thread, so that the controller
 * can take a CANCEL at any time; Ctrl-C sends one through {@link CancelThread}, a shutdown hook.
 */
public abstract class AbstractHeadlessScreenExecutor implements ScreenExecutor {
    volatile boolean exitCalled;
    volatile Controller commandSink;
    /** Set by the subclasses after this constructor has returned. */
    protected ContextImpl contextImpl;
    private final CancelThread cancelThread = new CancelThread(this, "install4j-cancel");

    @Override
    public ContextImpl getContext() {
        return contextImpl;
    }

    @Override
    public void setCommandSink(Controller controller) {
        commandSink = controller;
        Runtime.getRuntime().addShutdownHook(cancelThread);
    }

    @Override
    public void activateScreen(AbstractScreen screen, boolean previousAllowed, boolean last) {
        if (screen.isWorkScreen()) {
            showWorkScreen(screen);
            return;
        }
        Thread thread = new Thread(() -> {
            ControllerCommand command;
            try {
                command = handleScreen(screen) ? ControllerCommand.NEXT : ControllerCommand.CANCEL;
            } catch (UserCanceledException e) {
                command = ControllerCommand.CANCEL;
            } catch (RuntimeException e) {
                Logger.getInstance().log(e);
                command = ControllerCommand.CANCEL;
            }
            commandSink.returnToController(command);
        }, "install4j-screen");
        thread.setDaemon(true);
        thread.start();
    }

    /** Shows the screen and sets its variables. @return false to cancel */
    protected abstract boolean handleScreen(AbstractScreen screen) throws UserCanceledException;

    /** The controller is about to run the work of a progress screen. */
    protected void showWorkScreen(AbstractScreen screen) {
    }

    @Override
    public WizardContext getWizardContext() {
        return enabled -> {
            // there is no cancel button
        };
    }

    @Override
    public void cancel() {
        Controller sink = commandSink;
        if (sink != null) {
            sink.returnToController(ControllerCommand.CANCEL);
        }
    }

    @Override
    public void finish() {
        exitCalled = true;
        try {
            Runtime.getRuntime().removeShutdownHook(cancelThread);
        } catch (IllegalStateException e) {
            // the JVM is already shutting down
        }
    }
}
