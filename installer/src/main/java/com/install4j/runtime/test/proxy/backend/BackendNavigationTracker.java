package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.test.exceptions.TimeoutException;
import com.install4j.runtime.test.ui.NavigationBarrier;

import java.util.concurrent.TimeUnit;

/**
 * Counts {@code SCREEN_ACTIVATED} events inside the installer and hands out
 * the {@link NavigationBarrier}s that let a backend action wait past the resulting
 * navigation. There is one tracker per {@link ScreenListener}.
 * <p>
 * The barrier is <em>version-counted</em>, not destination-matched: acceptance is
 * "a {@code SCREEN_ACTIVATED} arrived after the barrier was captured", regardless
 * of which screen it activated.
 * <p>
 * Barriers are additionally <em>finish-aware</em>: once the wizard is finishing
 * ({@code FINISHING} / {@code CANCELLING}) no further {@code SCREEN_ACTIVATED}
 * will arrive, so a waiting barrier is released rather than waiting out its
 * full timeout.
 */
final class BackendNavigationTracker {
    private final Object lock = new Object();
    private long version;
    private boolean wizardFinishing;

    /** Called from the listener when a {@code SCREEN_ACTIVATED} arrives. */
    void onScreenActivated() {
        synchronized (lock) {
            // Every activation bumps the version. Barriers compare against it, and which screen
            // was activated is never checked.
            version++;
            // Wakes all barriers. Each one re-checks its own captured version.
            lock.notifyAll();
        }
    }

    /**
     * Called from the listener on {@code FINISHING} / {@code CANCELLING}. Once
     * set, {@link #barrierAt} waits release immediately.
     */
    void onWizardFinishing() {
        synchronized (lock) {
            // This flag is never cleared, so every later barrier also returns at once.
            wizardFinishing = true;
            lock.notifyAll();
        }
    }

    /** Current activation version. */
    long currentVersion() {
        synchronized (lock) {
            return version;
        }
    }

    /**
     * Returns a barrier that returns once the activation version exceeds
     * {@code capturedVersion} or the wizard starts finishing, and fails with a
     * {@link com.install4j.api.test.exceptions.TimeoutException} after
     * the given timeout. An interrupt ends the wait early.
     */
    NavigationBarrier barrierAt(long capturedVersion) {
        return timeout -> {
            // The deadline is fixed when the barrier is awaited, not when it was created.
            long deadlineNanos = System.nanoTime() + timeout.toNanos();
            synchronized (lock) {
                // Looping guards against spurious wakeups and notifications meant for other
                // barriers.
                while (version <= capturedVersion && !wizardFinishing) {
                    // Truncated to milliseconds. Under 1 ms left gives 0 and times out, because
                    // wait(0) would wait forever.
                    long remainingMs = TimeUnit.NANOSECONDS.toMillis(deadlineNanos - System.nanoTime());
                    if (remainingMs <= 0) {
                        throw new TimeoutException("Timeout waiting for next screen activation after version "
                                + capturedVersion + " (current " + version + ")");
                    }
                    try {
                        lock.wait(remainingMs);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // An interrupt returns normally, the same as a completed navigation, with
                        // the interrupt flag restored.
                        return;
                    }
                }
            }
        };
    }
}
