package com.install4j.api.test.ui;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handle for the standard program-group section of a screen ({@link ScreenHandle#standardProgramGroup()}).
 */
public interface StandardProgramGroupHandle {

    boolean isWindowsVariant();

    boolean isProgramGroupEnabled();

    @NotNull StandardProgramGroupHandle setProgramGroupEnabled(boolean enabled);

    /**
     * Assertions return this handle type so they can share a chain with the setters, as in the
     * ScreenHandle usage examples.
     */
    @NotNull StandardProgramGroupHandle assertProgramGroupEnabled();

    @NotNull StandardProgramGroupHandle assertProgramGroupDisabled();

    /** Returns the program group name. */
    @NotNull String getProgramGroupName();

    @NotNull StandardProgramGroupHandle setProgramGroupName(@NotNull String programGroupName);

    @NotNull StandardProgramGroupHandle assertProgramGroupName(@NotNull String programGroupName);

    boolean isAllUsers();

    @NotNull StandardProgramGroupHandle setAllUsers(boolean allUsers);

    @NotNull StandardProgramGroupHandle assertAllUsers(boolean allUsers);

    /** Returns the link directory, or {@code null} if there is none. */
    @Nullable File getLinkDirectory();

    /**
     * Takes a non-null File, so this setter cannot bring back the null that getLinkDirectory may
     * report.
     */
    @NotNull StandardProgramGroupHandle setLinkDirectory(@NotNull File directory);

    @NotNull StandardProgramGroupHandle assertLinkDirectory(@NotNull File directory);
}
