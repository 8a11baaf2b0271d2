/*
 * Implements the date text field handle, where the value can be read or written either as text or
 * as a Date. Each call is forwarded to the inherited helpers: getText and getDate return what
 * invoke yields, while the setters, clear and assertText go through invokeVoid and return a
 * DateTextFieldHandle for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.DateTextFieldHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DateTextFieldHandleProxy extends FormComponentHandleProxy<DateTextFieldHandle> implements DateTextFieldHandle {

    public DateTextFieldHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(DateTextFieldHandle::getText);
    }

    @Override
    public @Nullable Date getDate() {
        // Unlike getText, this result is declared @Nullable, so callers must be ready for a null
        // Date coming back from invoke.
        return invoke(DateTextFieldHandle::getDate);
    }

    @Override
    public @NotNull DateTextFieldHandle setText(@NotNull String text) {
        // setText and setDate are separate forwarded calls, so the proxy does no parsing or
        // formatting between text and Date itself.
        return invokeVoid(impl -> impl.setText(text));
    }

    @Override
    public @NotNull DateTextFieldHandle setDate(@NotNull Date date) {
        return invokeVoid(impl -> impl.setDate(date));
    }

    @Override
    public @NotNull DateTextFieldHandle clear() {
        return invokeVoid(DateTextFieldHandle::clear);
    }

    @Override
    public @NotNull DateTextFieldHandle assertText(@NotNull String expected) {
        // The assertion compares text only; the interface offers no Date assertion here.
        return invokeVoid(impl -> impl.assertText(expected));
    }

}
