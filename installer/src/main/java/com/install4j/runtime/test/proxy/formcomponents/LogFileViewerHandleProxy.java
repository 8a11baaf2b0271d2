/*
 * Lets tests read a log viewer's file and displayed text, wait for text to appear, and assert on
 * its contents. Getters go through invoke. The waiting and asserting methods go through invokeVoid
 * and return the handle type.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.LogFileViewerHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogFileViewerHandleProxy extends FormComponentHandleProxy<LogFileViewerHandle> implements LogFileViewerHandle {

    public LogFileViewerHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @Nullable File getFile() {
        // Typed @Nullable, so a test must allow for a viewer that has no file.
        return invoke(LogFileViewerHandle::getFile);
    }

    @Override
    public @NotNull String getDisplayedLog() {
        return invoke(LogFileViewerHandle::getDisplayedLog);
    }

    @Override
    public @NotNull LogFileViewerHandle waitForLogContaining(@NotNull String text, @NotNull Duration timeout) {
        // Both the text and the timeout are captured and passed on unchanged; the waiting itself
        // happens inside the handle's waitForLogContaining, not in this proxy.
        return invokeVoid(l -> l.waitForLogContaining(text, timeout));
    }

    @Override
    public @NotNull LogFileViewerHandle assertLogContains(@NotNull String expectedSubstring) {
        // Unlike waitForLogContaining, this takes no timeout.
        return invokeVoid(l -> l.assertLogContains(expectedSubstring));
    }
}
