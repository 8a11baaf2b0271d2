/*
 * Test-side view of a date text field that exposes both its raw text and a parsed Date, with a
 * setter for each form, clear, and a text assertion that returns this handle for chaining.
 */
package com.install4j.api.test.formcomponents;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DateTextFieldHandle extends FormComponentHandle {
    @NotNull String getText();

    /**
     * Unlike getText, this may return null, so callers must check it before using the date.
     */
    @Nullable Date getDate();

    @NotNull DateTextFieldHandle setText(@NotNull String text);

    @NotNull DateTextFieldHandle setDate(@NotNull Date date);

    @NotNull DateTextFieldHandle clear();

    @NotNull DateTextFieldHandle assertText(@NotNull String text);

    @Override
    @NotNull DateTextFieldHandle assertEnabled();

    @Override
    @NotNull DateTextFieldHandle assertDisabled();

    @Override
    @NotNull DateTextFieldHandle assertVisible();

    @Override
    @NotNull DateTextFieldHandle assertInvisible();
}
