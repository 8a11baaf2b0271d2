/*
 * Implements the session operations shared by the in-process installer sessions: reading context
 * values, waiting for wizard screens and modal windows, reading the log, awaiting exit, and
 * tearing everything down. Screen waits go through the runner's ScreenTracker, and when such a
 * wait throws, the runner's failure and finished flags are checked first so that a crashed or
 * exited installer surfaces as FatalInstallerErrorException. Dialog lookups poll the AWT window
 * list on the EDT until a predicate matches or the deadline passes. Context accessors work only
 * after the runner has published the installer context. close() runs once and restores global
 * state even when stopping the installer thread fails.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.context.Context;
import com.install4j.api.screens.Screen;
import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.DialogNotFoundException;
import com.install4j.api.test.exceptions.FatalInstallerErrorException;
import com.install4j.api.test.exceptions.TimeoutException;
import com.install4j.api.test.session.Session;
import com.install4j.api.test.ui.AlertHandle;
import com.install4j.api.test.ui.CreateUserDialogHandle;
import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.DialogMatcher;
import com.install4j.api.test.ui.FileChooserHandle;
import com.install4j.api.test.ui.LanguageSelectionDialogHandle;
import com.install4j.api.test.ui.PasswordDialogHandle;
import com.install4j.api.test.ui.RunningProcessesDialogHandle;
import com.install4j.api.test.ui.ScreenHandle;
import com.install4j.runtime.beans.formcomponents.CreateUserDialog;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.frontend.LanguageSelectionDialog;
import com.install4j.runtime.installer.frontend.PasswordDialog;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.RunningProcessesDialog;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.ui.AlertHandleImpl;
import com.install4j.runtime.test.ui.CreateUserDialogHandleImpl;
import com.install4j.runtime.test.ui.DialogHandleImpl;
import com.install4j.runtime.test.ui.FileChooserHandleImpl;
import com.install4j.runtime.test.ui.LanguageSelectionDialogHandleImpl;
import com.install4j.runtime.test.ui.NavigationBarrier;
import com.install4j.runtime.test.ui.PasswordDialogHandleImpl;
import com.install4j.runtime.test.ui.RunningProcessesDialogHandleImpl;
import com.install4j.runtime.test.ui.ScreenHandleImpl;
import com.install4j.runtime.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared machinery for {@link InstallerSessionImpl} and {@link InstallerApplicationSessionImpl}:
 * context access, screen/dialog handle creation, log retrieval, and teardown.
 */
abstract class AbstractSessionImpl implements Session {

    /**
     * Sleep between dialog polls; each poll is one EDT round trip, so a 1 s timeout allows about
     * 50 lookups.
     */
    private static final Duration DIALOG_POLL_INTERVAL = Duration.ofMillis(20);

    /**
     * Closed in close() only after the installer thread has been asked to stop.
     */
    private final IsolatedInstallerClassLoader classLoader;
    /**
     * The thread executing the runner; joined by awaitExit, terminate and
     * shutdownInstallerCleanly.
     */
    private final Thread installerThread;
    /**
     * Package-visible; its volatile context, failure, finished and exitCode fields are read here
     * without locking.
     */
    final InstallerThreadRunner runner;
    /**
     * Property values to put back on close; a null value means the property was absent and is
     * cleared instead.
     */
    private final Map<String, String> originalSystemProperties;
    /**
     * Used by every overload without a timeout argument and handed to each ScreenHandleImpl.
     */
    final Duration defaultTimeout;
    private final File installationDirectory;
    /**
     * True only when the session created the directory itself; this is the only condition under
     * which close() deletes it.
     */
    private final boolean ownsInstallationDir;
    private final File logFile;
    /**
     * Set once by close(), which is also synchronized, so a second close returns immediately.
     */
    private volatile boolean closed;

    AbstractSessionImpl(IsolatedInstallerClassLoader classLoader, Thread installerThread, InstallerThreadRunner runner,
                        Map<String, String> originalSystemProperties, Duration defaultTimeout,
                        File installationDirectory, boolean ownsInstallationDir, File logFile) {
        this.classLoader = classLoader;
        this.installerThread = installerThread;
        this.runner = runner;
        this.originalSystemProperties = originalSystemProperties;
        this.defaultTimeout = defaultTimeout;
        this.installationDirectory = installationDirectory;
        this.ownsInstallationDir = ownsInstallationDir;
        this.logFile = logFile;
    }

    @NotNull
    Context context() {
        // runner.context stays null until the runner's context watcher thread publishes it, so
        // early calls fail here instead of blocking.
        Context context = runner.context;
        if (context == null) {
            throw new InstallerTestException("Installer context is not available yet; wait for the first screen "
                    + "before calling a context-dependent accessor");
        }
        return context;
    }

    @Override
    @NotNull
    public String getLanguageId() {
        return context().getLanguageId();
    }

    @Override
    @NotNull
    public File getInstallationDirectory() {
        return context().getInstallationDirectory();
    }

    @Override
    @Nullable
    public Object getVariable(@NotNull String name) {
        return context().getVariable(name);
    }

    @Override
    @NotNull
    public ScreenHandle currentScreen() {
        return currentScreen(defaultTimeout);
    }

    @Override
    @NotNull
    public ScreenHandle currentScreen(@NotNull Duration timeout) {
        // An already tracked screen is returned at once; the timeout only matters before the first
        // screen appears.
        Screen screen = getScreenTracker().current();
        if (screen == null) {
            screen = waitWithFailureHandling(() -> getScreenTracker().waitForFirstScreen(timeout));
        }
        return wrapScreen(screen);
    }

    protected ScreenTracker getScreenTracker() {
        return runner.getScreenTracker();
    }

    /**
     * Wraps a tracker wait; on a RuntimeException handleFailure may throw a more specific error
     * first, otherwise the original exception is rethrown unchanged.
     */
    private Screen waitWithFailureHandling(Supplier<Screen> wait) {
        try {
            return wait.get();
        } catch (RuntimeException e) {
            handleFailure();
            throw e;
        }
    }

    /**
     * failure is checked before finished so a thrown error is reported in preference to an exit
     * code; if neither is set this returns normally and the caller rethrows.
     */
    private void handleFailure() {
        if (runner.failure != null) {
            throw new FatalInstallerErrorException("Installer thread failed: " + runner.failure, runner.failure);
        }
        if (runner.finished) {
            throw new FatalInstallerErrorException("Installer thread exited unexpectedly (exit code "
                    + runner.exitCode + ")");
        }
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenId(@NotNull String id) {
        return waitForScreenId(id, defaultTimeout);
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenId(@NotNull String id, @NotNull Duration timeout) {
        return wrapScreen(waitWithFailureHandling(() -> getScreenTracker().waitForScreenId(id, timeout)));
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenChange() {
        return waitForScreenChange(defaultTimeout);
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenChange(@NotNull Duration timeout) {
        return wrapScreen(waitWithFailureHandling(() -> getScreenTracker().waitForScreenChange(timeout)));
    }

    @NotNull
    private ScreenHandle wrapScreen(Screen screen) {
        ScreenTracker screenTracker = getScreenTracker();
        String id = screenTracker.idOf(screen);
        // The version is captured at wrap time, so the barrier given to the handle waits for
        // navigation relative to this screen, not whatever is current later.
        long version = screenTracker.currentVersion();
        NavigationBarrier barrier = timeout -> screenTracker.awaitNavigation(version, timeout);
        // activeFrame throws when no wizard frame is showing, so wrapping can fail even after a
        // screen was found.
        return new ScreenHandleImpl(screen, activeFrame(), id, barrier, defaultTimeout);
    }

    @Override
    @NotNull
    public DialogHandle dialog(@NotNull DialogMatcher matcher) {
        return dialog(matcher, defaultTimeout);
    }

    @Override
    @NotNull
    public DialogHandle dialog(@NotNull DialogMatcher matcher, @NotNull Duration timeout) {
        // isDialogWindow still filters candidates before the matcher is consulted.
        return new DialogHandleImpl(waitForDialog(matcher::matches, "matching modal dialog", timeout));
    }

    @Override
    @NotNull
    public AlertHandle alert() {
        return alert(defaultTimeout);
    }

    @Override
    @NotNull
    public AlertHandle alert(@NotNull Duration timeout) {
        // Any JDialog passes this predicate; findDialog prefers the focused window when several
        // are showing.
        Window window = waitForDialog(candidate -> candidate instanceof JDialog,
                "JOptionPane alert", timeout);
        return new AlertHandleImpl((JDialog) window);
    }

    @Override
    @NotNull
    public FileChooserHandle fileChooser() {
        return fileChooser(defaultTimeout);
    }

    @Override
    @NotNull
    public FileChooserHandle fileChooser(@NotNull Duration timeout) {
        // The predicate runs on the EDT inside findDialog, but only the window is returned, so the
        // chooser is searched again on the EDT below.
        Window window = waitForDialog(
                (candidate) -> candidate instanceof JDialog
                        && findFileChooser(candidate) != null, "JFileChooser dialog", timeout);
        return new FileChooserHandleImpl(TestRobot.callOnEdt(() -> findFileChooser(window)));
    }

    @Override
    @NotNull
    public LanguageSelectionDialogHandle languageDialog() {
        return languageDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public LanguageSelectionDialogHandle languageDialog(@NotNull Duration timeout) {
        Window window = waitForDialogOfClass(LanguageSelectionDialog.class, timeout);
        // The JFrame cast works because isDialogWindow accepts JFrames other than the wizard
        // frame.
        return new LanguageSelectionDialogHandleImpl((JFrame) window);
    }

    @Override
    @NotNull
    public RunningProcessesDialogHandle runningProcessesDialog() {
        return runningProcessesDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public RunningProcessesDialogHandle runningProcessesDialog(@NotNull Duration timeout) {
        Window window = waitForDialogOfClass(RunningProcessesDialog.class, timeout);
        return new RunningProcessesDialogHandleImpl((JDialog) window);
    }

    @Override
    @NotNull
    public CreateUserDialogHandle createUserDialog() {
        return createUserDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public CreateUserDialogHandle createUserDialog(@NotNull Duration timeout) {
        Window window = waitForDialogOfClass(CreateUserDialog.class, timeout);
        return new CreateUserDialogHandleImpl((JDialog) window);
    }

    @Override
    @NotNull
    public PasswordDialogHandle passwordDialog() {
        return passwordDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public PasswordDialogHandle passwordDialog(@NotNull Duration timeout) {
        Window window = waitForDialogOfClass(PasswordDialog.class, timeout);
        return new PasswordDialogHandleImpl((JDialog) window);
    }

    @Override
    @NotNull
    public File getLogFile() {
        return logFile;
    }

    @Override
    @NotNull
    public String readLog() {
        try {
            // A missing log yields an empty string rather than an error; bytes are decoded with
            // the platform default charset.
            return logFile.exists() ? new String(Files.readAllBytes(logFile.toPath())) : "";
        } catch (IOException e) {
            throw new InstallerTestException("Could not read the log file " + logFile, e);
        }
    }

    @Override
    public boolean isFinished() {
        return runner.finished;
    }

    @Override
    public int awaitExit() {
        return awaitExit(defaultTimeout);
    }

    @Override
    public int awaitExit(@NotNull Duration timeout) {
        try {
            // join returns after the timeout even if the thread is still running, so liveness is
            // checked next.
            installerThread.join(timeout.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InstallerTestException("Interrupted while waiting for the installer to exit", e);
        }
        if (installerThread.isAlive()) {
            throw new TimeoutException("Installer thread still alive after " + timeout);
        }
        // Failure is checked only after the thread is known to be dead; otherwise exitCode is
        // returned, which is 0 when no exit callback arrived.
        if (runner.failure != null) {
            throw new FatalInstallerErrorException("Installer thread failed: " + runner.failure, runner.failure);
        }
        return runner.exitCode;
    }

    @Override
    public void terminate() {
        // Interrupts and waits up to 5 s but does not check whether the thread actually stopped.
        if (installerThread.isAlive()) {
            installerThread.interrupt();
            try {
                installerThread.join(5_000);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Ask the installer thread to cancel itself and await exit, before interrupting a stuck thread. */
    private void shutdownInstallerCleanly() {
        // Cancels through the context on the EDT, but only for a ContextImpl; any exception from
        // cancel is swallowed so the 10 s join still runs.
        if (!installerThread.isAlive()) {
            return;
        }
        Context context = runner.context;
        if (context instanceof ContextImpl) {
            try {
                TestRobot.callOnEdt(() -> {
                    context.cancel();
                    return null;
                });
            } catch (RuntimeException ignore) {
            }
        }
        try {
            installerThread.join(10_000);
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Nested finally blocks keep the order: file chooser dialogs are disposed, then a clean
        // cancel, then terminate, and the outer block restores global state even if any of those
        // throws.
        try {
            try {
                TestRobot.disposeFileChooserDialogs();
            } finally {
                try {
                    // Cancel and join first; interrupt only if the thread is still alive afterwards.
                    shutdownInstallerCleanly();
                } finally {
                    terminate();
                }
            }
        } finally {
            // Runs after the installer thread has been stopped: windows are disposed, the EDT is
            // drained, and robot and application state are reset before properties are restored.
            TestRobot.disposeWizardFrames();
            TestRobot.waitForIdle();
            TestRobot.reset();
            InstallerUtil.resetApplicationEnvironment();
            for (Map.Entry<String, String> e : originalSystemProperties.entrySet()) {
                if (e.getValue() == null) {
                    System.clearProperty(e.getKey());
                } else {
                    System.setProperty(e.getKey(), e.getValue());
                }
            }
            try {
                // Failure to close the loader is ignored so teardown can still delete the
                // directory.
                classLoader.close();
            } catch (IOException ignore) {
                // best effort
            }
            if (ownsInstallationDir) {
                deleteRecursively(installationDirectory);
            }
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; a null listFiles
     * result skips the children, and delete failures are ignored.
     */
    private static void deleteRecursively(File f) {
        if (!f.exists()) return;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }

    /**
     * The error message lists every window so a test failure shows what was on screen instead.
     */
    private Window activeFrame() {
        Window found = TestRobot.findWizardFrame();
        if (found == null) {
            throw new InstallerTestException("No showing installer JFrame found"
                    + (runner.finished ? " (installer thread has already exited)" : "") + ". Windows:" + describeAllWindows());
        }
        return found;
    }

    /**
     * Runs on the EDT and produces one line per window; windows that are not Frames get the title
     * "n/a".
     */
    private static String describeAllWindows() {
        return TestRobot.callOnEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (Window window : Window.getWindows()) {
                sb.append("\n  ").append(window.getClass().getSimpleName())
                        .append(" showing=").append(window.isShowing())
                        .append(" title=").append(window instanceof Frame ? ((Frame) window).getTitle() : "n/a");
            }
            return sb.toString();
        });
    }

    private Window waitForDialog(Predicate<Window> predicate, String description, Duration timeout) {
        // nanoTime deadline; the lookup happens before the deadline check, so even a zero timeout
        // performs one search.
        long deadline = System.nanoTime() + timeout.toNanos();
        while (true) {
            Window found = TestRobot.callOnEdt(() -> findDialog(predicate));
            if (found != null) {
                return found;
            }
            if (System.nanoTime() >= deadline) {
                throw new DialogNotFoundException("Timeout waiting for " + description);
            }
            try {
                Thread.sleep(DIALOG_POLL_INTERVAL.toMillis());
            } catch (InterruptedException e) {
                // Restores the interrupt flag before converting the interruption into
                // DialogNotFoundException.
                Thread.currentThread().interrupt();
                throw new DialogNotFoundException("Interrupted while waiting for " + description, e);
            }
        }
    }

    private static Window findDialog(Predicate<Window> predicate) {
        // The focused window is tried first so it wins when several windows match; after that the
        // first showing match in Window.getWindows() order is returned.
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (isDialogWindow(active) && predicate.test(active)) {
            return active;
        }
        for (Window candidate : Window.getWindows()) {
            if (candidate.isShowing() && isDialogWindow(candidate) && predicate.test(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * isInstance also matches subclasses; the simple class name becomes the description in the
     * timeout message.
     */
    private Window waitForDialogOfClass(Class<?> dialogClass, Duration timeout) {
        return waitForDialog(dialogClass::isInstance, dialogClass.getSimpleName(), timeout);
    }

    /**
     * A null window (no active window) fails both instanceof tests and returns false.
     */
    private static boolean isDialogWindow(Window window) {
        if (window instanceof JDialog) {
            return true;
        }
        // Any JFrame other than the installer's wizard frame counts as a dialog.
        return window instanceof JFrame && !(window instanceof WizardFrame);
    }

    /**
     * Depth-first search over the component tree returning the first chooser found; a Window is
     * itself a Container, so the dialog can be the root.
     */
    private static JFileChooser findFileChooser(Container root) {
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

}
