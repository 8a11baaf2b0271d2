/*
 * Forwards reads, edits and text assertions for a text field to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers. It has the same shape as the
 * text area proxy.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.TextFieldHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class TextFieldHandleProxy extends FormComponentHandleProxy<TextFieldHandle> implements TextFieldHandle {

    public TextFieldHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public String getText() {
        return invoke(TextFieldHandle::getText);
    }

    @Override
    @NotNull
    public TextFieldHandle setText(@NotNull String text) {
        // The text goes to the implementation unchanged, because this class does no validation or
        // trimming.
        return invokeVoid(impl -> impl.setText(text));
    }

    @Override
    @NotNull
    public TextFieldHandle clear() {
        return invokeVoid(TextFieldHandle::clear);
    }

    @Override
    @NotNull
    public TextFieldHandle assertText(@NotNull String expectedText) {
        // The lambda captures the expected text, and the comparison and any failure happen in the
        // implementation.
        return invokeVoid(impl -> impl.assertText(expectedText));
    }
}
