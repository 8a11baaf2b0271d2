/*
 * Test-side view of a directory chooser that holds a java.io.File: a test can set it directly or
 * through browse, compare it with assertDirectory and check it with assertExists.
 */
package com.install4j.api.test.formcomponents;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface DirectoryChooserHandle extends FormComponentHandle {
    @NotNull File getDirectory();

    @NotNull DirectoryChooserHandle setDirectory(@NotNull File directory);

    @NotNull DirectoryChooserHandle browse();

    @NotNull DirectoryChooserHandle assertDirectory(@NotNull File directory);

    /**
     * Has no parameter, unlike assertDirectory, so it works on the directory the chooser currently
     * holds.
     */
    @NotNull DirectoryChooserHandle assertExists();

    @Override
    @NotNull DirectoryChooserHandle assertEnabled();

    @Override
    @NotNull DirectoryChooserHandle assertDisabled();

    @Override
    @NotNull DirectoryChooserHandle assertVisible();

    @Override
    @NotNull DirectoryChooserHandle assertInvisible();
}
