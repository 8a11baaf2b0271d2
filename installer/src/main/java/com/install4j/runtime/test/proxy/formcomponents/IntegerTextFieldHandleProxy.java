/*
 * Drives an integer text field for tests: reading its raw text or its value, setting either one,
 * clearing it, and asserting on it. Getters pass a method reference to invoke. Actions and
 * assertions pass a lambda to invokeVoid that captures the argument; for example, setValue(42)
 * sends i -> i.setValue(42).
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.IntegerTextFieldHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntegerTextFieldHandleProxy extends FormComponentHandleProxy<IntegerTextFieldHandle> implements IntegerTextFieldHandle {

    public IntegerTextFieldHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(IntegerTextFieldHandle::getText);
    }

    @Override
    public @Nullable Integer getValue() {
        // The result is a boxed, @Nullable Integer, unlike the int that setValue and assertValue
        // accept, so callers must check for null before unboxing.
        return invoke(IntegerTextFieldHandle::getValue);
    }

    @Override
    public @NotNull IntegerTextFieldHandle setText(@NotNull String text) {
        // The lambda captures text and calls setText on whichever handle invokeVoid passes to it.
        return invokeVoid(i -> i.setText(text));
    }

    @Override
    public @NotNull IntegerTextFieldHandle setValue(int value) {
        return invokeVoid(i -> i.setValue(value));
    }

    @Override
    public @NotNull IntegerTextFieldHandle clear() {
        return invokeVoid(IntegerTextFieldHandle::clear);
    }

    @Override
    public @NotNull IntegerTextFieldHandle assertText(@NotNull String expectedText) {
        return invokeVoid(i -> i.assertText(expectedText));
    }

    @Override
    public @NotNull IntegerTextFieldHandle assertValue(int expectedValue) {
        // Both value paths use a primitive int; only getValue can report that there is no value.
        return invokeVoid(i -> i.assertValue(expectedValue));
    }
}
