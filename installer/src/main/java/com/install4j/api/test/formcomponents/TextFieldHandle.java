package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a text input form component.
 */
public interface TextFieldHandle extends FormComponentHandle {

    /**
     * Returns the text of the text field.
     */
    @NotNull
    String getText();

    /**
     * Sets the text of the text field.
     */
    @NotNull
    TextFieldHandle setText(@NotNull String text);

    /**
     * Clears the text of the text field.
     */
    @NotNull
    TextFieldHandle clear();

    /**
     * Asserts that the text of the text field matches the expected value.
     */
    @NotNull
    TextFieldHandle assertText(@NotNull String expected);

    /**
     * Overridden only to return TextFieldHandle, so assertEnabled().setText(...) chains without a
     * cast. The three assertion overrides below do the same.
     */
    @NotNull
    @Override
    TextFieldHandle assertEnabled();

    @NotNull
    @Override
    TextFieldHandle assertDisabled();

    @NotNull
    @Override
    TextFieldHandle assertVisible();

    @NotNull
    @Override
    TextFieldHandle assertInvisible();
}
