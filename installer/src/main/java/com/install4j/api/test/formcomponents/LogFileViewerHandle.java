/*
 * Test-side view of a log viewer: getFile gives the log file or null, getDisplayedLog gives the
 * shown text, and a test can wait for or assert text in it.
 */
package com.install4j.api.test.formcomponents;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogFileViewerHandle extends FormComponentHandle {
    /**
     * Nullable, so callers must allow for a viewer that has no file.
     */
    @Nullable File getFile();

    @NotNull String getDisplayedLog();

    /**
     * Takes a non-null Duration as the limit for the wait, then returns this handle so an
     * assertion can follow.
     */
    @NotNull LogFileViewerHandle waitForLogContaining(@NotNull String text, @NotNull Duration timeout);

    @NotNull LogFileViewerHandle assertLogContains(@NotNull String text);

    @Override
    @NotNull LogFileViewerHandle assertEnabled();

    @Override
    @NotNull LogFileViewerHandle assertDisabled();

    @Override
    @NotNull LogFileViewerHandle assertVisible();

    @Override
    @NotNull LogFileViewerHandle assertInvisible();
}
