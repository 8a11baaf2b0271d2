/*
 * Forwards reads, edits and text assertions for a text area to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers, and holds no state of its own.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.TextAreaHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class TextAreaHandleProxy extends FormComponentHandleProxy<TextAreaHandle> implements TextAreaHandle {

    public TextAreaHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public String getText() {
        return invoke(TextAreaHandle::getText);
    }

    @Override
    @NotNull
    public TextAreaHandle setText(@NotNull String text) {
        // The lambda captures the new text and passes it on unchanged, and this class neither
        // trims nor checks it.
        return invokeVoid(impl -> impl.setText(text));
    }

    @Override
    @NotNull
    public TextAreaHandle clear() {
        // Uses a method reference because clear takes no argument.
        return invokeVoid(TextAreaHandle::clear);
    }

    @Override
    @NotNull
    public TextAreaHandle assertText(@NotNull String expectedText) {
        return invokeVoid(impl -> impl.assertText(expectedText));
    }
}
