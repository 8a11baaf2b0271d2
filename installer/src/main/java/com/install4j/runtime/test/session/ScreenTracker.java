/*
 * Records which installer screen is active by listening for screen-activation events, and lets
 * test threads block until a first screen appears, a given id becomes active, or any further
 * activation happens. Each activation stores the screen and its id under one lock, bumps a version
 * counter and wakes all waiters. Waiters compare the counter with a value captured earlier to tell
 * new activations from old ones. register must be called with the context before ids can be
 * resolved, and the runner's finished flag ends waits early once the installer thread exits.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.context.Context;
import com.install4j.api.events.EventType;
import com.install4j.api.events.InstallerEvent;
import com.install4j.api.events.InstallerEventListener;
import com.install4j.api.screens.Screen;
import com.install4j.api.test.exceptions.ScreenNotFoundException;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ScreenTracker implements InstallerEventListener {

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition changed = lock.newCondition();
    /**
     * Ids are resolved once per screen and then reused. The map is concurrent because idOf can
     * also be called outside the lock.
     */
    private final Map<Screen, String> idCache = new ConcurrentHashMap<>();

    private volatile Screen active;
    private volatile String activeId;
    private volatile Context context;
    private volatile InstallerThreadRunner runner;

    /**
     * Counts activations and starts at zero, so zero means no screen has been activated yet.
     */
    private final AtomicLong version = new AtomicLong();

    public ScreenTracker(InstallerThreadRunner runner) {
        this.runner = runner;
    }

    public void register(Context context) {
        this.context = context;
        context.addInstallerEventListener(this);
    }

    @Override
    public void installerEvent(InstallerEvent event) {
        if (event.getType() != EventType.SCREEN_ACTIVATED) return;
        Object source = event.getSource();
        if (!(source instanceof Screen)) return;
        Screen screen = (Screen) source;
        lock.lock();
        try {
            active = screen;
            // The id is computed inside the lock, so active and activeId describe the same
            // activation when they are read together under the lock.
            activeId = idOf(screen);
            version.getAndIncrement();
            changed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public String idOf(Screen screen) {
        if (screen == null) return "";
        return idCache.computeIfAbsent(screen, s -> ScreenIdResolver.idOf(context, s));
    }

    public Screen current() {
        return active;
    }

    public Screen waitForFirstScreen(java.time.Duration timeout) {
        // Since is zero, so an activation that has already happened satisfies the wait at once;
        // otherwise the call blocks until the first one.
        return waitForChange(0, timeout, null);
    }

    public Screen waitForScreenId(String id, java.time.Duration timeout) {
        // If the id already matches, return at once instead of waiting for a further activation.
        // The lock keeps the id and the screen from one activation.
        lock.lock();
        try {
            if (id.equals(activeId)) return active;
            return waitForChange(version.get(), timeout, id);
        } finally {
            lock.unlock();
        }
    }

    public Screen waitForScreenChange(java.time.Duration timeout) {
        // The current version is captured here, so only an activation after this call ends the
        // wait, even one that re-activates the same screen.
        return waitForChange(version.get(), timeout, null);
    }

    public long currentVersion() {
        return version.get();
    }

    /**
     * Ignores which screen became active and returns quietly, without throwing, once the installer
     * thread has finished. Example: with sinceVersion 5, the wait ends as soon as an activation
     * bumps the version to 6.
     */
    public void awaitNavigation(long sinceVersion, java.time.Duration timeout) {
        lock.lock();
        try {
            long deadline = System.nanoTime() + timeout.toNanos();
            while (version.get() <= sinceVersion) {
                if (runner.finished) return;
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new ScreenNotFoundException("Timeout waiting for navigation to settle"
                            + " (current id: " + activeId + ")");
                }
                awaitSignal(remaining, "Interrupted while waiting for navigation");
            }
        } finally {
            lock.unlock();
        }
    }

    private Screen waitForChange(long sinceVersion, java.time.Duration timeout, String expectedId) {
        lock.lock();
        try {
            long deadline = System.nanoTime() + timeout.toNanos();
            // Keeps waiting while there is no newer activation, no active screen, or an active id
            // that differs from the expected one. Example: with sinceVersion 3 and expectedId 'b',
            // an activation of 'a' bumps the version to 4, but the wait goes on until 'b' arrives.
            while (version.get() <= sinceVersion || active == null
                    || (expectedId != null && !expectedId.equals(activeId))) {
                if (runner.finished) {
                    throw new ScreenNotFoundException(installerFinishedMessage(expectedId));
                }
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    if (expectedId != null) {
                        throw new ScreenNotFoundException("Timeout waiting for screen id '"
                                + expectedId + "' (current id: " + activeId + ")");
                    }
                    throw new ScreenNotFoundException("Timeout waiting for screen change"
                            + (activeId != null ? " (current id: " + activeId + ")" : ""));
                }
                awaitSignal(remaining, "Interrupted while waiting for a screen");
            }
            return active;
        } finally {
            lock.unlock();
        }
    }

    private void awaitSignal(long remaining, String interruptedMessage) {
        try {
            // Each wait lasts at most 50 ms, so the finished flag and the deadline are re-checked
            // even if no signal arrives.
            long step = Math.min(remaining, java.time.Duration.ofMillis(50).toNanos());
            changed.awaitNanos(step);
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the interrupt is turned into an unchecked
            // exception, so callers up the stack can still see it.
            Thread.currentThread().interrupt();
            throw new ScreenNotFoundException(interruptedMessage, e);
        }
    }

    private String installerFinishedMessage(String expectedId) {
        if (expectedId != null) {
            return "Installer thread exited while waiting for screen id '" + expectedId
                    + "' (current id: " + activeId + ")";
        }
        return "Installer thread exited while waiting for screen change"
                + (activeId != null ? " (current id: " + activeId + ")" : "");
    }
}
