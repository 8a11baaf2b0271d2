/*
 * Declares a test handle for a file chooser, where chained selections are made before approve() or
 * cancel() ends it.
 */
package com.install4j.api.test.ui;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * File chooser handle.
 */
public interface FileChooserHandle {

    @NotNull FileChooserHandle selectFile(@NotNull File file);

    @NotNull FileChooserHandle selectDirectory(@NotNull File directory);

    void approve();

    void cancel();

    @NotNull
    File getCurrentDirectory();

    /**
     * Annotated nullable, so callers must handle there being no selection.
     */
    @Nullable
    File getSelectedFile();
}
