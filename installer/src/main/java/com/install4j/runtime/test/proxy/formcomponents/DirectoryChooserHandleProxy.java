/*
 * Implements the directory chooser handle by forwarding every call to the inherited helpers.
 * getDirectory returns the File that invoke yields. Setting, browsing and the two assertions go
 * through invokeVoid and return a DirectoryChooserHandle, so a call such as setDirectory can be
 * chained straight into assertDirectory.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.DirectoryChooserHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DirectoryChooserHandleProxy extends FormComponentHandleProxy<DirectoryChooserHandle> implements DirectoryChooserHandle {

    public DirectoryChooserHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull File getDirectory() {
        return invoke(DirectoryChooserHandle::getDirectory);
    }

    @Override
    public @NotNull DirectoryChooserHandle setDirectory(@NotNull File directory) {
        return invokeVoid(impl -> impl.setDirectory(directory));
    }

    @Override
    public @NotNull DirectoryChooserHandle browse() {
        // browse takes no argument, unlike setDirectory; the proxy passes only the method
        // reference, and whatever browsing does is decided by the handle it reaches.
        return invokeVoid(DirectoryChooserHandle::browse);
    }

    @Override
    public @NotNull DirectoryChooserHandle assertDirectory(@NotNull File expected) {
        return invokeVoid(impl -> impl.assertDirectory(expected));
    }

    @Override
    public @NotNull DirectoryChooserHandle assertExists() {
        // assertExists takes no expected value, so which directory it checks is left to the
        // forwarded handle rather than named by the caller here.
        return invokeVoid(DirectoryChooserHandle::assertExists);
    }

}
