package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a password field form component.
 */
public interface PasswordFieldHandle extends FormComponentHandle {

    /**
     * Returns the contents of the password field.
     */
    @NotNull
    String getText();

    /**
     * Sets the password field's contents to the given text.
     */
    @NotNull
    PasswordFieldHandle setText(@NotNull String text);

    /**
     * Clears the password field's contents.
     */
    @NotNull
    PasswordFieldHandle clear();

    /**
     * Asserts that the password field's contents match the given text.
     */
    @NotNull
    PasswordFieldHandle assertText(@NotNull String expected);

    /**
     * Overridden only to return PasswordFieldHandle, so a chain like assertEnabled().setText(...)
     * stays on this type. The three assertion overrides below follow the same rule.
     */
    @NotNull
    @Override
    PasswordFieldHandle assertEnabled();

    @NotNull
    @Override
    PasswordFieldHandle assertDisabled();

    @NotNull
    @Override
    PasswordFieldHandle assertVisible();

    @NotNull
    @Override
    PasswordFieldHandle assertInvisible();
}
