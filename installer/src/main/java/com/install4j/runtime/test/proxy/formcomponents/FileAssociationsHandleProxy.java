/*
 * Implements the file associations handle, which manages a set of extensions that can each be
 * selected. Reads such as getExtensions, isSelected and getSelectedExtensions return what invoke
 * yields. setSelected, selectAll and selectNone go through invokeVoid and return a
 * FileAssociationsHandle for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.FileAssociationsHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FileAssociationsHandleProxy extends FormComponentHandleProxy<FileAssociationsHandle> implements FileAssociationsHandle {

    public FileAssociationsHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getExtensions() {
        return invoke(FileAssociationsHandle::getExtensions);
    }

    @Override
    public boolean isSelected(@NotNull String extension) {
        return invoke(impl -> impl.isSelected(extension));
    }

    @Override
    public @NotNull List<String> getSelectedExtensions() {
        return invoke(FileAssociationsHandle::getSelectedExtensions);
    }

    @Override
    public @NotNull FileAssociationsHandle setSelected(@NotNull String extension, boolean selected) {
        // The extension string and flag are captured as given; this code does not check that the
        // extension appears in getExtensions.
        return invokeVoid(impl -> impl.setSelected(extension, selected));
    }

    @Override
    public @NotNull FileAssociationsHandle selectAll() {
        // selectAll and selectNone are each forwarded as one call, rather than being built here by
        // looping setSelected over getExtensions.
        return invokeVoid(FileAssociationsHandle::selectAll);
    }

    @Override
    public @NotNull FileAssociationsHandle selectNone() {
        return invokeVoid(FileAssociationsHandle::selectNone);
    }

}
