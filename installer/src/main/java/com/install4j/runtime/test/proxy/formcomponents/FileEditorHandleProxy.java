/*
 * Implements the file editor handle by forwarding calls to the inherited helpers. getFile and
 * getText return what invoke yields. setText, clear and assertText go through invokeVoid and
 * return a FileEditorHandle, so edits and checks can be chained.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.FileEditorHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class FileEditorHandleProxy extends FormComponentHandleProxy<FileEditorHandle> implements FileEditorHandle {

    public FileEditorHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull File getFile() {
        // The proxy only reads the file through invoke; none of the calls forwarded here change
        // which file is being edited.
        return invoke(FileEditorHandle::getFile);
    }

    @Override
    public @NotNull String getText() {
        return invoke(FileEditorHandle::getText);
    }

    @Override
    public @NotNull FileEditorHandle setText(@NotNull String text) {
        return invokeVoid(impl -> impl.setText(text));
    }

    @Override
    public @NotNull FileEditorHandle clear() {
        return invokeVoid(FileEditorHandle::clear);
    }

    @Override
    public @NotNull FileEditorHandle assertText(@NotNull String expected) {
        // assertText compares against the editor's text, not the content of the file on disk, as
        // far as this forwarding shows; the comparison itself is done by the forwarded handle.
        return invokeVoid(impl -> impl.assertText(expected));
    }

}
