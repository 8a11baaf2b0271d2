// Stand-in for the installer runtime's GUI frontend (the host): shows the screens in the wizard window and returns
// the user's button presses to the controller.
package com.install4j.runtime.wizard;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.InstallerContextImpl;
import com.install4j.runtime.installer.UninstallerContextImpl;
import com.install4j.runtime.installer.controller.Controller;
import com.install4j.runtime.installer.controller.ControllerCommand;
import com.install4j.runtime.installer.frontend.ScreenExecutor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class WizardScreenExecutor implements ScreenExecutor, WizardContext {
    private final ContextImpl context;
    private volatile Controller commandSink;
    private volatile AbstractScreen currentScreen;
    private WizardFrame frame;

    public WizardScreenExecutor(boolean uninstaller) {
        context = uninstaller ? new UninstallerContextImpl(this) : new InstallerContextImpl(this);
    }

    @Override
    public ContextImpl getContext() {
        return context;
    }

    @Override
    public void setCommandSink(Controller controller) {
        commandSink = controller;
    }

    @Override
    public void activateScreen(AbstractScreen screen, boolean previousAllowed, boolean last) {
        onEdt(() -> {
            if (frame == null) {
                createFrame();
            }
            currentScreen = screen;
            frame.showScreen(screen);
            screen.willActivate();
            frame.getPreviousButton().setEnabled(previousAllowed);
            frame.getNextButton().setEnabled(!screen.isWorkScreen());
            frame.getNextButton().setText(last ? "Finish" : "Next >");
            frame.getCancelButton().setEnabled(!last);
            frame.setVisible(true);
            return null;
        });
    }

    private void createFrame() {
        frame = new WizardFrame(context.getApplicationName() + " " + context.getVersion());
        frame.getNextButton().addActionListener(e -> {
            currentScreen.commit();
            commandSink.returnToController(ControllerCommand.NEXT);
        });
        frame.getPreviousButton().addActionListener(e -> commandSink.returnToController(ControllerCommand.PREVIOUS));
        frame.getCancelButton().addActionListener(e -> context.cancel());
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (frame.getCancelButton().isEnabled()) {
                    context.cancel();
                }
            }
        });
    }

    @Override
    public ProgressInterface getProgressInterface() {
        AbstractScreen screen = currentScreen;
        return screen instanceof ProgressInterface ? (ProgressInterface) screen : NO_PROGRESS;
    }

    @Override
    public WizardContext getWizardContext() {
        return this;
    }

    @Override
    public void setCancelButtonEnabled(boolean enabled) {
        onEdt(() -> {
            frame.getCancelButton().setEnabled(enabled);
            return null;
        });
    }

    @Override
    public boolean isUnattended() {
        return false;
    }

    @Override
    public void showMessage(String message, int messageType) {
        onEdt(() -> {
            JOptionPane.showMessageDialog(frame, message, context.getApplicationName(), messageType);
            return null;
        });
    }

    @Override
    public int showOptionDialog(String message, String[] options, int messageType) {
        return onEdt(() -> JOptionPane.showOptionDialog(frame, message, context.getApplicationName(),
                JOptionPane.DEFAULT_OPTION, messageType, null, options, options[0]));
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
        onEdt(() -> {
            if (frame != null) {
                frame.dispose();
            }
            return null;
        });
    }

    private static <T> T onEdt(Callable<T> task) {
        AtomicReference<T> result = new AtomicReference<>();
        Runnable runnable = () -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return result.get();
    }

    private static final ProgressInterface NO_PROGRESS = new ProgressInterface() {
        @Override
        public void setStatusMessage(String message) {
        }

        @Override
        public void setDetailMessage(String message) {
        }

        @Override
        public void setPercentCompleted(int percent) {
        }
    };
}
