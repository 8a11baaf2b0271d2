/*
 * Test-side view of a multiline label: getText reads it, and assertText compares the text,
 * returning this handle for chaining.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface MultilineLabelHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull MultilineLabelHandle assertText(@NotNull String text);

    @Override
    @NotNull MultilineLabelHandle assertEnabled();

    @Override
    @NotNull MultilineLabelHandle assertDisabled();

    @Override
    @NotNull MultilineLabelHandle assertVisible();

    @Override
    @NotNull MultilineLabelHandle assertInvisible();
}
