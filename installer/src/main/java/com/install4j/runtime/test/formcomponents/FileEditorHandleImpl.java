/*
 * Test handle for a file editor form component. Its JTextArea is passed to
 * AbstractTextEditableHandle, which supplies the text editing, the text assertion and the state
 * checks used here. The component itself is kept only to ask which file is being edited. Each
 * mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.FileEditorHandle;
import com.install4j.runtime.beans.formcomponents.FileEditorComponent;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.io.File;

import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;

public final class FileEditorHandleImpl extends AbstractTextEditableHandle<JTextArea> implements FileEditorHandle {

    private final String id;
    /**
     * Needed only by getFile; text access goes through the inherited widget.
     */
    private final FileEditorComponent fileEditorComponent;

    public FileEditorHandleImpl(@NotNull String id, @NotNull FileEditorComponent fileEditorComponent, @NotNull FrameFixture frameFixture) {
        super(fileEditorComponent.getConfigurationObject(), frameFixture);
        this.id = id;
        this.fileEditorComponent = fileEditorComponent;
    }

    @Override
    protected String describe() {
        return "file editor '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public File getFile() {
        // Read through TestRobot.callOnEdt on each call, so the file comes from the component at
        // that moment and is not cached in this handle.
        return TestRobot.callOnEdt(fileEditorComponent::getFile);
    }

    @Override
    @NotNull
    public FileEditorHandle setText(@NotNull String text) {
        doSetText(text);
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle clear() {
        doClear();
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle assertText(@NotNull String expected) {
        checkText(expected);
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public FileEditorHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
