package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a multiline text input form component.
 */
public interface TextAreaHandle extends FormComponentHandle {

    /**
     * Returns the text of the multiline text input.
     */
    @NotNull
    String getText();

    /**
     * Sets the text of the multiline text input.
     */
    @NotNull
    TextAreaHandle setText(@NotNull String text);

    /**
     * Clears the multiline text input.
     */
    @NotNull
    TextAreaHandle clear();

    /**
     * Asserts that the multiline text input's text matches the expected value.
     */
    @NotNull
    TextAreaHandle assertText(@NotNull String expected);

    /**
     * Overridden only to return TextAreaHandle, so assertEnabled().setText(...) chains without a
     * cast. The three assertion overrides below do the same.
     */
    @NotNull
    @Override
    TextAreaHandle assertEnabled();

    @NotNull
    @Override
    TextAreaHandle assertDisabled();

    @NotNull
    @Override
    TextAreaHandle assertVisible();

    @NotNull
    @Override
    TextAreaHandle assertInvisible();
}
