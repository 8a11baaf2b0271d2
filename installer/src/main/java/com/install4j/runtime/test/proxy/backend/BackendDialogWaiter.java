package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.DialogNotFoundException;
import com.install4j.runtime.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.time.Duration;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Waits for dialog windows inside the installer JVM by sleep polling the
 * {@link KeyboardFocusManager}'s active window and {@link Window#getWindows()}.
 * The install4j {@link WizardFrame} itself is never treated as a dialog.
 */
public final class BackendDialogWaiter {
    /**
     * Sleep between scans. A dialog can take up to this long past its appearance to be seen.
     */
    private static final Duration POLL = Duration.ofMillis(20);

    private BackendDialogWaiter() { }

    /**
     * Wait for a showing dialog satisfying {@code matches}. Fails with
     * {@link DialogNotFoundException} if none appears within {@code timeout}.
     */
    public static Window waitForDialog(Predicate<Window> matches, String description, Duration timeout) {
        // System.nanoTime is monotonic, so wall-clock changes don't move the deadline.
        long deadline = System.nanoTime() + timeout.toNanos();
        while (true) {
            // The focused window is checked first, so it wins when several showing dialogs match.
            Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (active != null && active.isShowing() && isDialogWindow(active) && matches.test(active)) {
                return active;
            }
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && isDialogWindow(window) && matches.test(window)) {
                    return window;
                }
            }
            // The deadline is checked only after a full scan, so a zero timeout still gets one
            // scan.
            if (System.nanoTime() >= deadline) {
                throw new DialogNotFoundException("Timeout waiting for " + description);
            }
            try {
                // Plain sleep polling. No window listener is involved, so windows opened before
                // the call are found too.
                Thread.sleep(POLL.toMillis());
            } catch (InterruptedException e) {
                // Restore the interrupt flag before converting the interrupt into a test
                // exception.
                Thread.currentThread().interrupt();
                throw new InstallerTestException("Interrupted while waiting for " + description, e);
            }
        }
    }

    public static Window waitForDialogOfClass(Class<?> dialogClass, Duration timeout) {
        // Matches subclasses as well. The class's simple name becomes the timeout message.
        return waitForDialog(dialogClass::isInstance, dialogClass.getSimpleName(), timeout);
    }

    /**
     * Depth-first search for a {@link JFileChooser} in {@code root}, including
     * {@code root} itself. Returns {@code null} if there is none.
     */
    public static JFileChooser findFileChooser(Container root) {
        // Children are searched in getComponents order, so the first chooser found depth-first is
        // returned.
        if (root instanceof JFileChooser) {
            return (JFileChooser) root;
        }
        for (Component component : root.getComponents()) {
            if (component instanceof Container) {
                JFileChooser chooser = findFileChooser((Container) component);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }

    private static boolean isDialogWindow(Window window) {
        // Every JDialog counts, whatever its owner.
        if (window instanceof JDialog) {
            return true;
        }
        // Any other JFrame counts as a dialog window, except the installer's
        // own wizard frame.
        return window instanceof JFrame && !(window instanceof WizardFrame);
    }
}
