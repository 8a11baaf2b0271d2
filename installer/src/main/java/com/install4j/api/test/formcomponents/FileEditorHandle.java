/*
 * Test-side view of a file editor that pairs a java.io.File from getFile with editable text;
 * setText, clear and assertText work on that text and return this handle for chaining.
 */
package com.install4j.api.test.formcomponents;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileEditorHandle extends FormComponentHandle {
    @NotNull File getFile();

    @NotNull String getText();

    @NotNull FileEditorHandle setText(@NotNull String text);

    @NotNull FileEditorHandle clear();

    @NotNull FileEditorHandle assertText(@NotNull String text);

    @Override
    @NotNull FileEditorHandle assertEnabled();

    @Override
    @NotNull FileEditorHandle assertDisabled();

    @Override
    @NotNull FileEditorHandle assertVisible();

    @Override
    @NotNull FileEditorHandle assertInvisible();
}
