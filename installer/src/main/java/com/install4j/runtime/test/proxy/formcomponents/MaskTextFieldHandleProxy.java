/*
 * Drives a masked text field for tests: reading, setting, clearing and asserting its text. Getters
 * go through invoke, and actions go through invokeVoid with their argument captured in a lambda.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.MaskTextFieldHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class MaskTextFieldHandleProxy extends FormComponentHandleProxy<MaskTextFieldHandle> implements MaskTextFieldHandle {

    public MaskTextFieldHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(MaskTextFieldHandle::getText);
    }

    @Override
    public @NotNull MaskTextFieldHandle setText(@NotNull String text) {
        // The text is passed to the handle unchanged; this proxy does not check it against any
        // mask.
        return invokeVoid(m -> m.setText(text));
    }

    @Override
    public @NotNull MaskTextFieldHandle clear() {
        return invokeVoid(MaskTextFieldHandle::clear);
    }

    @Override
    public @NotNull MaskTextFieldHandle assertText(@NotNull String expectedMaskText) {
        // The expected text is passed to the handle's assertText as given.
        return invokeVoid(m -> m.assertText(expectedMaskText));
    }
}
