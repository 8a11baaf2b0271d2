/*
 * Declares a test handle for a modal user and password dialog, whose fields can be set in a chain
 * and read back before confirm() or cancel().
 */
package com.install4j.api.test.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Password dialog handle.
 */
public interface PasswordDialogHandle extends DialogHandle {

    @NotNull PasswordDialogHandle setUser(@NotNull String user);

    @NotNull String getUser();

    @NotNull PasswordDialogHandle setPassword(@NotNull String password);

    @NotNull String getPassword();

    void confirm();

    void cancel();
}
