package com.install4j.api.test.formcomponents;

import java.time.Duration;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a progress monitor form component.
 */
public interface ProgressHandle extends FormComponentHandle {

    /**
     * Returns the current percent completed.
     */
    int getPercentCompleted();

    /**
     * Returns the current status message of the progress monitor.
     */
    @NotNull
    String getStatusMessage();

    /**
     * Returns the current detail message of the progress monitor.
     */
    @NotNull
    String getDetailMessage();

    /**
     * Returns whether the progress is indeterminate.
     */
    boolean isIndeterminate();

    /**
     * Waits until the progress has completed, at most for the given timeout.
     */
    @NotNull
    ProgressHandle awaitCompletion(@NotNull Duration timeout);

    /**
     * Covariant override: returning ProgressHandle keeps a chain such as
     * assertVisible().awaitCompletion(timeout) on this type. The three assertion overrides below
     * follow the same rule.
     */
    @NotNull
    @Override
    ProgressHandle assertEnabled();

    @NotNull
    @Override
    ProgressHandle assertDisabled();

    @NotNull
    @Override
    ProgressHandle assertVisible();

    @NotNull
    @Override
    ProgressHandle assertInvisible();
}
