/*
 * Reads, sets, clears and asserts the text of a password field for tests. Getters go through
 * invoke, and actions go through invokeVoid with their argument captured in a lambda.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.PasswordFieldHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class PasswordFieldHandleProxy extends FormComponentHandleProxy<PasswordFieldHandle> implements PasswordFieldHandle {

    public PasswordFieldHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        // Returns the field's text as a String through invoke; this proxy adds no masking of its
        // own.
        return invoke(PasswordFieldHandle::getText);
    }

    @Override
    public @NotNull PasswordFieldHandle setText(@NotNull String text) {
        return invokeVoid(p -> p.setText(text));
    }

    @Override
    public @NotNull PasswordFieldHandle clear() {
        return invokeVoid(PasswordFieldHandle::clear);
    }

    @Override
    public @NotNull PasswordFieldHandle assertText(@NotNull String expectedText) {
        // The expected text is passed on unchanged, and the comparison runs in the handle.
        return invokeVoid(p -> p.assertText(expectedText));
    }
}
