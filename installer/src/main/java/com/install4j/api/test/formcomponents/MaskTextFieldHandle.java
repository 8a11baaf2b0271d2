/*
 * Test-side view of a masked text field: getText reads it, setText and clear change it, and
 * assertText compares it, each change or check returning this handle.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface MaskTextFieldHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull MaskTextFieldHandle setText(@NotNull String text);

    @NotNull MaskTextFieldHandle clear();

    @NotNull MaskTextFieldHandle assertText(@NotNull String text);

    @Override
    @NotNull MaskTextFieldHandle assertEnabled();

    @Override
    @NotNull MaskTextFieldHandle assertDisabled();

    @Override
    @NotNull MaskTextFieldHandle assertVisible();

    @Override
    @NotNull MaskTextFieldHandle assertInvisible();
}
