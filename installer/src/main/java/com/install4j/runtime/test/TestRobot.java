package com.install4j.runtime.test;

import com.install4j.runtime.test.internal.shaded.assertj.swing.core.BasicRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.core.Robot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.edt.GuiActionRunner;
import com.install4j.runtime.test.internal.shaded.assertj.swing.timing.Pause;
import com.install4j.runtime.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * Manages the {@link Robot} used by AssertJ Swing.
 */
public final class TestRobot {

    private static final int WINDOW_ACTIVATION_DELAY_MILLIS = 300;
    private static final int CLICK_DELAY_MILLIS = 100;

    /**
     * volatile together with the synchronized robot() and reset() lets other threads see a cleared
     * or new robot.
     */
    private static volatile Robot robot;

    private TestRobot() {
    }

    /**
     * @return the robot, created lazily with the current AWT hierarchy as root
     */
    public static synchronized Robot robot() {
        if (robot == null) {
            // Built on the current hierarchy so that windows already open before the first call
            // can also be found.
            robot = BasicRobot.robotWithCurrentAwtHierarchy();
        }
        return robot;
    }

    /**
     * Executes the given query on the EDT and returns the result.
     */
    public static <T> T callOnEdt(Callable<T> query) {
        return GuiActionRunner.execute(query);
    }

    /**
     * @return the showing {@link WizardFrame}, preferring the active window, or null if none is showing
     */
    @Nullable
    public static Window findWizardFrame() {
        return callOnEdt(() -> {
            // The focused window is preferred when several wizard frames are showing. Otherwise
            // the first showing one in Window.getWindows() order wins.
            Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (isShowingWizardFrame(active)) {
                return active;
            }
            for (Window candidate : Window.getWindows()) {
                if (isShowingWizardFrame(candidate)) {
                    return candidate;
                }
            }
            return null;
        });
    }

    /**
     * Disposes all dialogs that contain a {@link JFileChooser}.
     */
    public static void disposeFileChooserDialogs() {
        callOnEdt(() -> {
            for (Window window : Window.getWindows()) {
                // Only JDialog windows are disposed. A JFileChooser embedded in a frame leaves
                // that frame open.
                if (window instanceof JDialog && containsFileChooser(window)) {
                    window.dispose();
                }
            }
            return null;
        });
    }

    /**
     * Disposes all {@link WizardFrame} instances.
     */
    public static void disposeWizardFrames() {
        callOnEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof WizardFrame) {
                    window.dispose();
                }
            }
            return null;
        });
    }

    /**
     * Waits until the EDT has no more pending events.
     */
    public static void waitForIdle() {
        robot().waitForIdle();
    }

    /**
     * Performs a click. On Windows, the window that contains the given component is brought to the front and
     * clicked near its top edge first.
     *
     * @param component      a component that lives inside the window to click on
     * @param clickOperation the action that performs the actual click
     */
    public static void performClick(Component component, Runnable clickOperation) {
        // On other platforms the click gets only the short delay, with no window activation.
        if (!isWindows()) {
            // the window is only activated on Windows
            Pause.pause(CLICK_DELAY_MILLIS);
            clickOperation.run();
            return;
        }
        Window window = callOnEdt(() -> component instanceof Window ? (Window) component :
                SwingUtilities.getWindowAncestor(component));
        // A component that is in no window cannot be activated, so it is clicked directly.
        if (window == null) {
            Pause.pause(CLICK_DELAY_MILLIS);
            clickOperation.run();
            return;
        }
        // The one-element array lets the EDT lambda record whether always-on-top was set here. A
        // window that was already on top keeps that setting afterwards.
        boolean[] temporaryAlwaysOnTop = {false};
        try {
            callOnEdt(() -> {
                if (useAlwaysOnTop(window)) {
                    window.setAlwaysOnTop(true);
                    temporaryAlwaysOnTop[0] = true;
                }
                window.toFront();
                return null;
            });
            // Waits for idle and then pauses so the window manager has finished activating the
            // window before the robot clicks.
            robot().waitForIdle();
            Pause.pause(WINDOW_ACTIVATION_DELAY_MILLIS);

            // click near the top of the window first
            Point titleBar = callOnEdt(() -> new java.awt.Point(window.getWidth() / 2, 5));
            robot().click(window, titleBar);
            Pause.pause(CLICK_DELAY_MILLIS);
            clickOperation.run();
        } finally {
            // Runs in finally so the temporary always-on-top flag is cleared even when the click
            // throws.
            if (temporaryAlwaysOnTop[0]) {
                callOnEdt(() -> {
                    window.setAlwaysOnTop(false);
                    return null;
                });
            }
        }
    }

    /**
     * Leaves all windows open. The next robot() call creates a fresh robot.
     */
    public static synchronized void reset() {
        if (robot != null) {
            robot.cleanUpWithoutDisposingWindows();
            robot = null;
        }
    }

    private static boolean isShowingWizardFrame(Window window) {
        return window instanceof WizardFrame && window.isShowing();
    }

    private static boolean useAlwaysOnTop(Window window) {
        return window.isAlwaysOnTopSupported() && !window.isAlwaysOnTop();
    }

    private static boolean isWindows() {
        // The empty default makes a missing os.name count as not Windows.
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    /**
     * Depth-first recursive search. It returns on the first JFileChooser found at any nesting
     * level.
     */
    private static boolean containsFileChooser(Container container) {
        if (container instanceof JFileChooser) {
            return true;
        }
        for (Component component : container.getComponents()) {
            if (component instanceof Container && containsFileChooser((Container) component)) {
                return true;
            }
        }
        return false;
    }
}
