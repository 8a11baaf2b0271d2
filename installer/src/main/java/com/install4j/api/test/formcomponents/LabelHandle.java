/*
 * Test-side view of a label: getText reads it and assertText compares it, returning this handle
 * for chaining.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface LabelHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull LabelHandle assertText(@NotNull String text);

    @Override
    @NotNull LabelHandle assertEnabled();

    @Override
    @NotNull LabelHandle assertDisabled();

    @Override
    @NotNull LabelHandle assertVisible();

    @Override
    @NotNull LabelHandle assertInvisible();
}
