package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a program group form component.
 */
public interface ProgramGroupHandle extends FormComponentHandle {

    /**
     * Returns the current program group name.
     */
    @NotNull
    String getProgramGroup();

    /**
     * Sets the program group name.
     */
    @NotNull
    ProgramGroupHandle setProgramGroup(@NotNull String programGroup);

    /**
     * Returns whether the program group is created for all users.
     */
    boolean isAllUsers();

    /**
     * Asserts that the program group name matches the given text.
     */
    @NotNull
    ProgramGroupHandle assertProgramGroup(@NotNull String expected);

    /**
     * Overridden only to return ProgramGroupHandle, so a chain like
     * assertEnabled().setProgramGroup(...) needs no cast. The three assertion overrides below do
     * the same.
     */
    @NotNull
    @Override
    ProgramGroupHandle assertEnabled();

    @NotNull
    @Override
    ProgramGroupHandle assertDisabled();

    @NotNull
    @Override
    ProgramGroupHandle assertVisible();

    @NotNull
    @Override
    ProgramGroupHandle assertInvisible();
}
