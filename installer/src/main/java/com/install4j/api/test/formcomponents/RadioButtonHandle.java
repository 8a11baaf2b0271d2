package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a standalone radio button form component.
 */
public interface RadioButtonHandle extends FormComponentHandle {

    /**
     * Returns whether the radio button is currently selected.
     */
    boolean isSelected();

    /**
     * Selects the radio button.
     */
    @NotNull
    RadioButtonHandle select();

    /**
     * Asserts that the radio button is currently selected.
     */
    @NotNull
    RadioButtonHandle assertSelected();

    /**
     * Asserts that the radio button is currently not selected.
     */
    @NotNull
    RadioButtonHandle assertNotSelected();

    /**
     * Overridden only to return RadioButtonHandle, so assertEnabled().select() chains without a
     * cast. The three assertion overrides below do the same.
     */
    @NotNull
    @Override
    RadioButtonHandle assertEnabled();

    @NotNull
    @Override
    RadioButtonHandle assertDisabled();

    @NotNull
    @Override
    RadioButtonHandle assertVisible();

    @NotNull
    @Override
    RadioButtonHandle assertInvisible();
}
