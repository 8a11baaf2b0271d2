/*
 * Test-side view of an integer text field that exposes both its raw text and an Integer value,
 * with setters for each form, clear, and assertions on either text or value.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IntegerTextFieldHandle extends FormComponentHandle {
    @NotNull String getText();

    /**
     * May return null, unlike getText, so assigning the result straight to an int would throw
     * NullPointerException on unboxing; check for null first.
     */
    @Nullable Integer getValue();

    @NotNull IntegerTextFieldHandle setText(@NotNull String text);

    @NotNull IntegerTextFieldHandle setValue(int value);

    @NotNull IntegerTextFieldHandle clear();

    @NotNull IntegerTextFieldHandle assertText(@NotNull String text);

    @NotNull IntegerTextFieldHandle assertValue(int value);

    @Override
    @NotNull IntegerTextFieldHandle assertEnabled();

    @Override
    @NotNull IntegerTextFieldHandle assertDisabled();

    @Override
    @NotNull IntegerTextFieldHandle assertVisible();

    @Override
    @NotNull IntegerTextFieldHandle assertInvisible();
}
