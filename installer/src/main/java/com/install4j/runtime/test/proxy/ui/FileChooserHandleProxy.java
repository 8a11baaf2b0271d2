/*
 * Implements FileChooserHandle by delegating each call to invoke or invokeVoid. The two select
 * methods return invokeVoid's result as a FileChooserHandle, so a selection can lead straight into
 * approve or cancel in one chained expression. Approve and cancel discard that result.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.FileChooserHandle;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileChooserHandleProxy extends HandleProxy<FileChooserHandle> implements FileChooserHandle {

    public FileChooserHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
        super(session, objectId);
    }

    @Override
    @NotNull
    public FileChooserHandle selectFile(@NotNull File file) {
        return invokeVoid(t -> t.selectFile(file));
    }

    @Override
    @NotNull
    public FileChooserHandle selectDirectory(@NotNull File directory) {
        return invokeVoid(t -> t.selectDirectory(directory));
    }

    @Override
    public void approve() {
        invokeVoid(FileChooserHandle::approve);
    }

    @Override
    public void cancel() {
        invokeVoid(FileChooserHandle::cancel);
    }

    @Override
    @NotNull 
    public File getCurrentDirectory() {
        return invoke(FileChooserHandle::getCurrentDirectory);
    }

    @Override
    @Nullable 
    public File getSelectedFile() {
        // Declared @Nullable, unlike getCurrentDirectory, so whatever invoke yields may be null
        // and callers must check it.
        return invoke(FileChooserHandle::getSelectedFile);
    }
}
