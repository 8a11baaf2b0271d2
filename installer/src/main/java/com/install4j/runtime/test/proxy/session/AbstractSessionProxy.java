/*
 * Test-side handle for one running installer subprocess. Screen state arrives through
 * onScreenActivated and is read back by blocking waits, which share one lock, condition and
 * version counter. Dialog lookups, context reads and log flushing are sent as lambdas through the
 * channel; each dialog lambda waits for its window in the subprocess, registers a backend handle
 * and returns its numeric id, which is wrapped in a proxy bound to this session. terminate (and
 * close) stops the process, shuts the channel, clears the static current slot if it still points
 * here, then runs the cleanup callback.
 */
package com.install4j.runtime.test.proxy.session;

import com.install4j.api.test.exceptions.ScreenNotFoundException;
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
import com.install4j.runtime.installer.helper.RunningProcessesDialog;
import com.install4j.runtime.test.proxy.ProcessTermination;
import com.install4j.runtime.test.proxy.TestClientChannel;
import com.install4j.runtime.test.proxy.backend.BackendDialogWaiter;
import com.install4j.runtime.test.proxy.backend.HandleRegistry;
import com.install4j.runtime.test.proxy.ui.AlertHandleProxy;
import com.install4j.runtime.test.proxy.ui.CreateUserDialogHandleProxy;
import com.install4j.runtime.test.proxy.ui.DialogHandleProxy;
import com.install4j.runtime.test.proxy.ui.FileChooserHandleProxy;
import com.install4j.runtime.test.proxy.ui.LanguageSelectionDialogHandleProxy;
import com.install4j.runtime.test.proxy.ui.PasswordDialogHandleProxy;
import com.install4j.runtime.test.proxy.ui.RunningProcessesDialogHandleProxy;
import com.install4j.runtime.test.proxy.ui.ScreenHandleProxy;
import com.install4j.runtime.test.ui.AlertHandleImpl;
import com.install4j.runtime.test.ui.CreateUserDialogHandleImpl;
import com.install4j.runtime.test.ui.DialogHandleImpl;
import com.install4j.runtime.test.ui.FileChooserHandleImpl;
import com.install4j.runtime.test.ui.LanguageSelectionDialogHandleImpl;
import com.install4j.runtime.test.ui.PasswordDialogHandleImpl;
import com.install4j.runtime.test.ui.RunningProcessesDialogHandleImpl;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Thread-safe {@link Session} proxy that forwards calls to the installer subprocess via the
 * supplied {@link TestClientChannel}.
 *
 * <p>Subclasses ({@link InstallerSessionProxy}, {@link UninstallerSessionProxy},
 * {@link InstallerApplicationSessionProxy}) exist for type-level distinction and share all
 * mechanics through this base.
 *
 * <p><b>Screen-activated sync.</b> {@link #onScreenActivated(String, long)} records the active
 * screen and increments an internal monotonic version under the proxy lock, signalling any
 * {@link #waitForScreenChange()} / {@link #waitForScreenId(String)} waiters.
 *
 * <p><b>Cross-session {@link #current()}.</b> Each {@code create} call updates the static
 * {@code current} slot so the active session can be reached without passing it around.
 */
public abstract class AbstractSessionProxy implements Session {

    /**
     * Every wait loop polls this for liveness, and its exit value feeds both the error messages
     * and awaitExit.
     */
    private final Process process;
    private final TestClientChannel channel;
    /**
     * Fixed at startup, unlike getInstallationDirectory, which asks the subprocess's live context
     * on each call.
     */
    private final File installationDirectory;
    private final File logFile;
    /**
     * Every overload without a Duration argument delegates with this value.
     */
    private final Duration defaultTimeout;
    /**
     * Run last in terminate, after the process is stopped and the channel shut down.
     */
    private final Runnable cleanup;

    /**
     * Single lock for all screen state; the waits use awaitNanos on the condition, which releases
     * the lock while sleeping so onScreenActivated can get in and signal.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition changed = lock.newCondition();
    /** Current active screen id, written under {@link #lock}. */
    private volatile String activeScreenId;
    /** Backend-side handle id for the active screen; written under {@link #lock} alongside the id. */
    private volatile long activeScreenHandleId;
    /** Monotonic counter incremented on every screen transition; guarded by {@link #lock}. */
    private long version;

    /**
     * Static slot shared by all sessions; the last create wins, and terminate clears it only if it
     * still refers to the terminating session.
     */
    private static volatile AbstractSessionProxy current;

    protected AbstractSessionProxy(Process p, TestClientChannel ch, File dir, File log, Duration defTimeout, Runnable cleanup) {
        this.process = p;
        this.channel = ch;
        this.installationDirectory = dir;
        this.logFile = log;
        this.defaultTimeout = defTimeout;
        this.cleanup = cleanup;
    }

    /**
     * Returns the most recently registered session, if any.
     */
    public static AbstractSessionProxy current() {
        // Null before any create call and after the published session has terminated.
        return current;
    }

    /** Used by the subclasses' {@code create} methods to publish the active session. */
    protected static void setCurrent(AbstractSessionProxy s) {
        // Overwrites any earlier session without terminating it.
        current = s;
    }

    /** Installation directory captured at session startup. */
    protected File installationDirectory() {
        return installationDirectory;
    }

    public Duration defaultTimeout() {
        return defaultTimeout;
    }

    /**
     * Called when the backend signals a screen transition. Updates internal state under the
     * proxy lock and signals all waiters.
     */
    public void onScreenActivated(String id, long handleId) {
        lock.lock();
        try {
            this.activeScreenId = id;
            this.activeScreenHandleId = handleId;
            // The counter grows on every call, even when the id is unchanged, so re-activating the
            // same screen still counts as a change for waiters comparing versions.
            this.version++;
            // signalAll rather than signal, because waiters may be looking for different ids or
            // baselines and each must re-check its own condition.
            changed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the underlying channel used to round-trip individual IPC calls.
     */
    public TestClientChannel channel() {
        return channel;
    }

    @Override
    @NotNull
    public ScreenHandle currentScreen() {
        return currentScreen(defaultTimeout);
    }

    @Override
    @NotNull
    public ScreenHandle currentScreen(@NotNull Duration timeout) {
        // A baseline of 0 means any activation so far satisfies the wait: it blocks only until the
        // first screen appears, then returns the latest one at once, e.g. with version 5 it
        // returns immediately.
        return waitForScreenChangeAfter(0L, timeout, null);
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenChange() {
        return waitForScreenChange(defaultTimeout);
    }

    @Override
    @NotNull
    public ScreenHandle waitForScreenChange(@NotNull Duration timeout) {
        // The baseline is read while holding the lock, and the helper re-acquires the same
        // reentrant lock; with version 3, the call returns only after the next activation raises
        // it to 4.
        lock.lock();
        try {
            return waitForScreenChangeAfter(version, timeout, null);
        } finally {
            lock.unlock();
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
        // Baseline 0, so if the requested id is already active the handle returns immediately;
        // otherwise it waits for an activation carrying that id.
        return waitForScreenChangeAfter(0L, timeout, id);
    }

    /**
     * Blocks until a screen-change signal arrives after this call or the subprocess exits.
     * Throws {@link ScreenNotFoundException} if {@code timeout} elapses first or the wait is
     * interrupted.
     */
    public void awaitNavigation(@NotNull Duration timeout) {
        // Unlike the screen waits, this returns normally when the subprocess exits and does not
        // require a non-null screen id.
        lock.lock();
        try {
            long baselineVersion = version;
            // The deadline is computed once, so wakeups without a change do not extend the total
            // wait.
            long deadlineNanos = System.nanoTime() + timeout.toNanos();
            while (version <= baselineVersion) {
                if (!process.isAlive()) return;
                long remaining = deadlineNanos - System.nanoTime();
                if (remaining <= 0L) {
                    throw new ScreenNotFoundException(
                            "Timeout waiting for navigation to settle (current id: " + activeScreenId + ")");
                }
                try {
                    // Capped at 50 ms because process exit does not signal the condition; only
                    // polling notices it.
                    long step = Math.min(remaining, Duration.ofMillis(50).toNanos());
                    changed.awaitNanos(step);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before converting the interruption into the
                    // unchecked exception.
                    Thread.currentThread().interrupt();
                    throw new ScreenNotFoundException("Interrupted while waiting for navigation");
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Blocks until the screen version is greater than {@code sinceVersion} and (if non-null)
     * the active screen id matches {@code expectedId}. Throws on subprocess death or timeout.
     */
    private ScreenHandle waitForScreenChangeAfter(long sinceVersion, Duration timeout, String expectedId) {
        lock.lock();
        try {
            // Fixed deadline across all loop iterations; each iteration sleeps at most the
            // remaining time.
            long deadlineNanos = System.nanoTime() + timeout.toNanos();
            // Keeps waiting while no activation after the baseline has occurred, no screen id is
            // known yet, or a specific id was requested and a different one is active.
            while (version <= sinceVersion || activeScreenId == null
                    || (expectedId != null && !expectedId.equals(activeScreenId))) {
                // Checked before the timeout so a dead subprocess is reported with its exit code
                // rather than as a timeout; exitValue cannot throw here because the process is no
                // longer alive.
                if (!process.isAlive()) {
                    throw new ScreenNotFoundException(
                            "Installer subprocess exited (exit " + process.exitValue() + ") while waiting for screen"
                            + (expectedId != null ? " '" + expectedId + "'" : ""));
                }
                long remaining = deadlineNanos - System.nanoTime();
                if (remaining <= 0L) {
                    throw new ScreenNotFoundException("Timeout waiting for screen"
                            + (expectedId != null ? " '" + expectedId + "'" : "")
                            + " (current id: " + activeScreenId + ")");
                }
                try {
                    // Wake at least every 50 ms to re-check whether the subprocess is still alive.
                    long step = Math.min(remaining, Duration.ofMillis(50).toNanos());
                    changed.awaitNanos(step);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new ScreenNotFoundException("Interrupted while waiting for a screen");
                }
            }
            // Built while the lock is still held, so the id and backend handle id come from the
            // same activation.
            return ScreenHandleProxy.create(this, activeScreenId, activeScreenHandleId);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isFinished() {
        return !process.isAlive();
    }

    @Override
    public int awaitExit() {
        return awaitExit(defaultTimeout);
    }

    @Override
    public int awaitExit(@NotNull Duration timeout) {
        try {
            // waitFor returns false when the timeout elapses with the process still running.
            if (!process.waitFor(timeout.toMillis(), TimeUnit.MILLISECONDS)) {
                throw new TimeoutException("Installer subprocess did not exit within " + timeout);
            }
            return process.exitValue();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
            throw new TimeoutException("Interrupted while waiting for installer subprocess to exit");
        }
    }

    @Override
    public void terminate() {
        // Order matters: the process is stopped before the channel is shut down, and cleanup runs
        // only after both.
        ProcessTermination.terminate(process);
        channel.shutdown();
        // Only clears the slot if no newer session has been published since this one.
        if (current == this) {
            current = null;
        }
        cleanup.run();
    }

    @Override
    public void close() {
        // close and terminate are the same operation here.
        terminate();
    }

    @Override
    @NotNull
    public File getLogFile() {
        return logFile;
    }

    @Override
    @NotNull
    public String readLog() {
        // Flush backend stdout/stderr so buffered log output has reached the log file before
        // we read it. Skipped once the subprocess has finished.
        if (!isFinished()) {
            try {
                // The lambda runs in the subprocess, so it flushes that process's streams, not the
                // test JVM's.
                channel.invokeSession(() -> {
                    System.out.flush();
                    System.err.flush();
                    return Boolean.TRUE;
                });
            } catch (RuntimeException ignored) {
                // Best-effort: if the backend cannot be reached (e.g. it has just exited),
                // fall through and read whatever has been written to disk.
            }
        }
        try {
            // Reads the whole file and decodes it with the platform default charset.
            return new String(Files.readAllBytes(logFile.toPath()));
        } catch (IOException e) {
            throw new RuntimeException("Could not read installer log " + logFile.getAbsolutePath(), e);
        }
    }

    @Override
    @NotNull
    public DialogHandle dialog(@NotNull DialogMatcher matcher) {
        return dialog(matcher, defaultTimeout);
    }

    @Override
    @NotNull
    public DialogHandle dialog(@NotNull DialogMatcher matcher, @NotNull Duration timeout) {
        // The wait, the predicate check and handle registration all happen in the subprocess under
        // the given timeout; only the registered handle id comes back.
        long handleId = channel.invokeSession(() -> {
            Window win = BackendDialogWaiter.waitForDialog(
                    matcher::matches, "matching modal dialog", timeout);
            return HandleRegistry.register(
                    new DialogHandleImpl(win));
        });
        // The proxy forwards later calls using this id, so it depends on the backend registry
        // still holding the handle.
        return new DialogHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public AlertHandle alert() {
        return alert(defaultTimeout);
    }

    @Override
    @NotNull
    public AlertHandle alert(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            // Any JDialog satisfies the predicate, so the first matching dialog is treated as the
            // alert and the cast below cannot fail.
            Window win = BackendDialogWaiter.waitForDialog(
                    w -> w instanceof JDialog, "JOptionPane alert", timeout);
            return HandleRegistry.register(
                    new AlertHandleImpl((JDialog) win));
        });
        return new AlertHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public FileChooserHandle fileChooser() {
        return fileChooser(defaultTimeout);
    }

    @Override
    @NotNull
    public FileChooserHandle fileChooser(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            // The chooser is searched once in the predicate and again on the matched window to
            // obtain the instance for the handle.
            Window win = BackendDialogWaiter.waitForDialog(
                    w -> w instanceof JDialog
                            && BackendDialogWaiter.findFileChooser(w) != null,
                    "JFileChooser dialog", timeout);
            JFileChooser chooser = BackendDialogWaiter.findFileChooser(win);
            return HandleRegistry.register(
                    new FileChooserHandleImpl(chooser));
        });
        return new FileChooserHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public LanguageSelectionDialogHandle languageDialog() {
        return languageDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public LanguageSelectionDialogHandle languageDialog(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            Window win = BackendDialogWaiter
                    .waitForDialogOfClass(LanguageSelectionDialog.class, timeout);
            // The class-matched window is cast to JFrame here, while the other class-based dialog
            // waits cast to JDialog.
            return HandleRegistry.register(
                    new LanguageSelectionDialogHandleImpl(
                            (JFrame) win));
        });
        return new LanguageSelectionDialogHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public RunningProcessesDialogHandle runningProcessesDialog() {
        return runningProcessesDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public RunningProcessesDialogHandle runningProcessesDialog(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            Window win = BackendDialogWaiter
                    .waitForDialogOfClass(RunningProcessesDialog.class, timeout);
            return HandleRegistry.register(
                    new RunningProcessesDialogHandleImpl(
                            (JDialog) win));
        });
        return new RunningProcessesDialogHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public CreateUserDialogHandle createUserDialog() {
        return createUserDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public CreateUserDialogHandle createUserDialog(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            Window win = BackendDialogWaiter
                    .waitForDialogOfClass(CreateUserDialog.class, timeout);
            return HandleRegistry.register(
                    new CreateUserDialogHandleImpl(
                            (JDialog) win));
        });
        return new CreateUserDialogHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public PasswordDialogHandle passwordDialog() {
        return passwordDialog(defaultTimeout);
    }

    @Override
    @NotNull
    public PasswordDialogHandle passwordDialog(@NotNull Duration timeout) {
        long handleId = channel.invokeSession(() -> {
            Window win = BackendDialogWaiter
                    .waitForDialogOfClass(PasswordDialog.class, timeout);
            return HandleRegistry.register(
                    new PasswordDialogHandleImpl(
                            (JDialog) win));
        });
        return new PasswordDialogHandleProxy(this, handleId);
    }

    @Override
    @NotNull
    public String getLanguageId() {
        // Evaluated in the subprocess on each call, so it reflects the current context rather than
        // a cached value.
        return channel.invokeSession(() -> ContextImpl.getCurrentContext().getLanguageId());
    }

    @Override
    @NotNull
    public File getInstallationDirectory() {
        // Live value from the subprocess context, which may differ from the directory captured at
        // session startup.
        return channel.invokeSession(() -> ContextImpl.getCurrentContext().getInstallationDirectory());
    }

    @Override
    @Nullable
    public Object getVariable(@NotNull String name) {
        // Returns whatever the context holds for the name, which may be null.
        return channel.invokeSession(() -> ContextImpl.getCurrentContext().getVariable(name));
    }

    @Override
    public String toString() {
        // Includes the process's own string form to tell concurrent sessions apart.
        return getClass().getSimpleName() + "[" + process + "]";
    }
}
