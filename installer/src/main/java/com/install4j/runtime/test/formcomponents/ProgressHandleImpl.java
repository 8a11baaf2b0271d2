/*
 * Exposes a form's progress component to installer tests as a read-only handle: percentage, status
 * and detail messages, indeterminate state, and enabled and visible state, plus a polling wait for
 * completion. Swing state is read through TestRobot.callOnEdt, while the percentage is read
 * straight from the component. Each assert method reads the state once, returns this so calls can
 * be chained, and throws AssertionError naming the id when the state does not match.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.TimeoutException;
import com.install4j.api.test.formcomponents.ProgressHandle;
import com.install4j.runtime.beans.formcomponents.ProgressComponent;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.test.TestRobot;

import java.time.Duration;

import javax.swing.JProgressBar;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link ProgressComponent}. The percentage comes from
 * {@code ProgressComponent.getPercentCompleted()}; {@code isIndeterminate()} reads the state of the
 * component's {@link JProgressBar}.
 */
public final class ProgressHandleImpl implements ProgressHandle {

    private final String id;
    private final ProgressComponent progressComponent;
    /**
     * Taken once at construction from the component's configuration object; isIndeterminate reads
     * this same bar on every call.
     */
    private final JProgressBar progressBar;

    public ProgressHandleImpl(@NotNull String id, @NotNull ProgressComponent progressComponent) {
        this.id = id;
        this.progressComponent = progressComponent;
        this.progressBar = progressComponent.getConfigurationObject();
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public int getPercentCompleted() {
        return progressComponent.getPercentCompleted();
    }

    @Override
    @NotNull
    public String getStatusMessage() {
        // The display may be null, and the display may also return a null message; both cases come
        // back as an empty string, which keeps the @NotNull contract.
        ProgressDisplay display = progressComponent.getProgressDisplay();
        String s = display == null ? null : TestRobot.callOnEdt(display::getStatusMessage);
        return s == null ? "" : s;
    }

    @Override
    @NotNull
    public String getDetailMessage() {
        // Same null handling as getStatusMessage, applied to the detail line.
        ProgressDisplay display = progressComponent.getProgressDisplay();
        String s = display == null ? null : TestRobot.callOnEdt(display::getDetailMessage);
        return s == null ? "" : s;
    }

    @Override
    public boolean isIndeterminate() {
        return TestRobot.callOnEdt(progressBar::isIndeterminate);
    }

    @Override
    @NotNull
    public ProgressHandle awaitCompletion(@NotNull Duration timeout) {
        // Polls until the progress percentage reaches 100 or the timeout expires.
        long deadline = System.currentTimeMillis() + timeout.toMillis();
        // The check comes before any sleep, so a component already at 100 returns at once. With a
        // 2 s timeout and 100 ms sleeps, there are about 20 checks before TimeoutException. The
        // deadline test is strictly greater, so one more check can follow the exact deadline. The
        // message reads the percentage again, so it can differ from the value that failed the loop
        // test.
        while (getPercentCompleted() < 100) {
            if (System.currentTimeMillis() > deadline) {
                throw new TimeoutException("Progress '" + id + "' did not reach 100% within " +
                        timeout + " (last value: " + getPercentCompleted() + "%)");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before wrapping the exception, so code further up
                // the stack can still see that the thread was interrupted.
                Thread.currentThread().interrupt();
                throw new InstallerTestException("Interrupted while awaiting progress completion", e);
            }
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(progressComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(progressComponent::isVisible);
    }

    @Override
    @NotNull
    public ProgressHandle assertEnabled() {
        // Enabled and visible state come from the component itself, read on the EDT, not from the
        // progress bar.
        if (!isEnabled()) throw new AssertionError("Expected progress '" + id + "' to be enabled");
        return this;
    }

    @Override
    @NotNull
    public ProgressHandle assertDisabled() {
        if (isEnabled()) throw new AssertionError("Expected progress '" + id + "' to be disabled");
        return this;
    }

    @Override
    @NotNull
    public ProgressHandle assertVisible() {
        if (!isVisible()) throw new AssertionError("Expected progress '" + id + "' to be visible");
        return this;
    }

    @Override
    @NotNull
    public ProgressHandle assertInvisible() {
        if (isVisible()) throw new AssertionError("Expected progress '" + id + "' to be invisible");
        return this;
    }
}
