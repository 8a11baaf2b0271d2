/*
 * Implements the form file chooser handle by forwarding calls to the inherited helpers. getFile
 * returns the File that invoke yields. setFile, browse and assertFile go through invokeVoid and
 * return a FormFileChooserHandle for chaining. It follows DirectoryChooserHandleProxy but has no
 * assertExists.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.FormFileChooserHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class FormFileChooserHandleProxy extends FormComponentHandleProxy<FormFileChooserHandle> implements FormFileChooserHandle {

    public FormFileChooserHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull File getFile() {
        return invoke(FormFileChooserHandle::getFile);
    }

    @Override
    public @NotNull FormFileChooserHandle setFile(@NotNull File file) {
        // The File is captured as given; this code does not check the path or whether the file
        // exists.
        return invokeVoid(impl -> impl.setFile(file));
    }

    @Override
    public @NotNull FormFileChooserHandle browse() {
        return invokeVoid(FormFileChooserHandle::browse);
    }

    @Override
    public @NotNull FormFileChooserHandle assertFile(@NotNull File expected) {
        return invokeVoid(impl -> impl.assertFile(expected));
    }

}
