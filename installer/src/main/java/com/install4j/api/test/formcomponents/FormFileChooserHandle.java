/*
 * Test-side view of a file chooser that holds a java.io.File: a test can set it directly or
 * through browse and compare it with assertFile, each call returning this handle.
 */
package com.install4j.api.test.formcomponents;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FormFileChooserHandle extends FormComponentHandle {
    @NotNull File getFile();

    @NotNull FormFileChooserHandle setFile(@NotNull File file);

    @NotNull FormFileChooserHandle browse();

    @NotNull FormFileChooserHandle assertFile(@NotNull File file);

    @Override
    @NotNull FormFileChooserHandle assertEnabled();

    @Override
    @NotNull FormFileChooserHandle assertDisabled();

    @Override
    @NotNull FormFileChooserHandle assertVisible();

    @Override
    @NotNull FormFileChooserHandle assertInvisible();
}
