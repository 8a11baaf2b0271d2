/*
 * Test-side view of a hyperlink label: it exposes its text and its URL as non-null strings, and
 * click returns this handle for chaining.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface HyperlinkLabelHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull String getUrl();

    @NotNull HyperlinkLabelHandle click();

    @Override
    @NotNull HyperlinkLabelHandle assertEnabled();

    @Override
    @NotNull HyperlinkLabelHandle assertDisabled();

    @Override
    @NotNull HyperlinkLabelHandle assertVisible();

    @Override
    @NotNull HyperlinkLabelHandle assertInvisible();
}
