/*
 * Test-side view of a multiline HTML label: getText reads it, and assertTextContains checks for a
 * part of it rather than the whole text.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface MultilineHtmlLabelHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull MultilineHtmlLabelHandle assertTextContains(@NotNull String partialText);

    @Override
    @NotNull MultilineHtmlLabelHandle assertEnabled();

    @Override
    @NotNull MultilineHtmlLabelHandle assertDisabled();

    @Override
    @NotNull MultilineHtmlLabelHandle assertVisible();

    @Override
    @NotNull MultilineHtmlLabelHandle assertInvisible();
}
