/*
 * Runs the installer workload on the installer thread with the isolated class loader as context
 * loader, and records what happened for the session to read. Before the workload starts it
 * installs an in-process exit callback that stores the exit code and starts a daemon watcher
 * thread that waits for the installer context and registers it with the ScreenTracker. The
 * volatile fields are written here and by the watcher, and read by the session from other threads.
 * failure is written before finished, so a reader that sees finished also sees any failure.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.context.Context;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.test.InstallerTestException;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.helper.InstallerUtil;

import java.time.Duration;

/**
 * Runs the installer's entry point with the isolated class loader as context class loader,
 * and captures lifecycle milestones for the session to await on.
 */
public final class InstallerThreadRunner implements Runnable {

    /**
     * Upper bound for the watcher's wait for the installer context.
     */
    private static final Duration CONTEXT_WAIT_TIMEOUT = Duration.ofSeconds(30);

    private final IsolatedInstallerClassLoader classLoader;
    private final Runnable workload;
    private final ScreenTracker screenTracker;

    /**
     * Null until the watcher receives the context; published before it is registered with the
     * tracker.
     */
    volatile Context context;
    /**
     * Set either by run when the workload throws or by the watcher when the context never appears.
     */
    volatile Throwable failure;
    volatile boolean finished;
    /**
     * The installer's exit code as reported by its exit callback, or 0 if no callback was received.
     */
    volatile int exitCode;

    InstallerThreadRunner(IsolatedInstallerClassLoader classLoader, Runnable workload) {
        this.classLoader = classLoader;
        this.workload = workload;
        // The tracker is created with this runner and exists before run starts, so the session can
        // reach it at once.
        this.screenTracker = new ScreenTracker(this);
    }

    @Override
    public void run() {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // Set before the callback and workload so installer code sees the isolated loader; the
        // previous loader is restored in finally.
        Thread.currentThread().setContextClassLoader(classLoader);
        try {
            InstallerUtil.setInProcessCallback(new ApplicationLauncher.Callback() {
                @Override
                public void exited(int exitValue) {
                    // Only record the code.
                    exitCode = exitValue;
                }

                @Override
                public void prepareShutdown() {
                    // no-op
                }
            });
            // Daemon so the watcher never keeps the JVM alive; it starts before the workload
            // because workload.run() blocks until the installer returns.
            Thread registrar = new Thread(this::awaitContextAndRegister, "install4j-test-context-watcher");
            registrar.setDaemon(true);
            registrar.start();
            workload.run();
        } catch (Throwable t) {
            failure = t;
        } finally {
            // Set on both normal return and failure, after failure has been written.
            finished = true;
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    private void awaitContextAndRegister() {
        try {
            Context ctx = ContextImpl.waitForContext(CONTEXT_WAIT_TIMEOUT);
            // A null context means the wait timed out; this is recorded as a failure only while
            // the installer is still running.
            if (ctx == null) {
                if (!finished) {
                    failure = new InstallerTestException("Installer context did not become available within " + CONTEXT_WAIT_TIMEOUT);
                }
                return;
            }
            this.context = ctx;
            screenTracker.register(ctx);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }
}
