/*
 * Test-side view of an HTML display: getText reads its content, and assertTextContains checks for
 * a part of it rather than the whole text.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface HtmlDisplayHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull HtmlDisplayHandle assertTextContains(@NotNull String partialText);

    @Override
    @NotNull HtmlDisplayHandle assertEnabled();

    @Override
    @NotNull HtmlDisplayHandle assertDisabled();

    @Override
    @NotNull HtmlDisplayHandle assertVisible();

    @Override
    @NotNull HtmlDisplayHandle assertInvisible();
}
