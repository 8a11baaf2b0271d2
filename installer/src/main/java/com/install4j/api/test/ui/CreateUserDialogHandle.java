/*
 * Declares a test handle for a modal create-user dialog, whose chainable setters fill its fields
 * before confirm() or cancel() ends it.
 */
package com.install4j.api.test.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Create user dialog handle.
 */
public interface CreateUserDialogHandle extends DialogHandle {

    @NotNull CreateUserDialogHandle setUserName(@NotNull String userName);

    @NotNull CreateUserDialogHandle setDescription(@NotNull String description);

    @NotNull CreateUserDialogHandle setGroupName(@NotNull String groupName);

    @NotNull CreateUserDialogHandle setPassword(@NotNull String password);

    /**
     * Set apart from setPassword, so a test can enter matching or differing values.
     */
    @NotNull CreateUserDialogHandle setRepeatPassword(@NotNull String repeatPassword);

    void confirm();

    void cancel();
}
