package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a simple leading label form component.
 */
public interface SimpleLeadingLabelHandle extends FormComponentHandle {

    /**
     * Returns the text of the label.
     */
    @NotNull
    String getText();

    /**
     * Asserts that the label's text matches the expected value.
     */
    @NotNull
    SimpleLeadingLabelHandle assertText(@NotNull String expected);

    /**
     * Overridden only to return SimpleLeadingLabelHandle, so assertVisible().assertText(...)
     * chains without a cast.
     */
    @NotNull
    @Override
    SimpleLeadingLabelHandle assertEnabled();

    @NotNull
    @Override
    SimpleLeadingLabelHandle assertDisabled();

    @NotNull
    @Override
    SimpleLeadingLabelHandle assertVisible();

    @NotNull
    @Override
    SimpleLeadingLabelHandle assertInvisible();
}
