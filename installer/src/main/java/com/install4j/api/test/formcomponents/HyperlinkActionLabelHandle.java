/*
 * Test-side view of a hyperlink label that triggers an action: a test can read its text and click
 * it, and click returns this handle.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface HyperlinkActionLabelHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull HyperlinkActionLabelHandle click();

    @Override
    @NotNull HyperlinkActionLabelHandle assertEnabled();

    @Override
    @NotNull HyperlinkActionLabelHandle assertDisabled();

    @Override
    @NotNull HyperlinkActionLabelHandle assertVisible();

    @Override
    @NotNull HyperlinkActionLabelHandle assertInvisible();
}
