package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a radio buttons form component.
 */
public interface RadioButtonsHandle extends FormComponentHandle {

    /**
     * Returns the labels of all radio buttons.
     */
    @NotNull
    List<String> getLabels();

    /**
     * Returns the label of the selected radio button.
     */
    @NotNull
    String getSelectedLabel();

    /**
     * Returns the index of the selected radio button.
     */
    int getSelectedIndex();

    /**
     * Selects the radio button with the given label.
     */
    @NotNull
    RadioButtonsHandle selectLabel(@NotNull String label);

    /**
     * Selects the radio button with the given index.
     */
    @NotNull
    RadioButtonsHandle selectIndex(int index);

    /**
     * Asserts that the selected radio button matches the given label.
     */
    @NotNull
    RadioButtonsHandle assertSelectedLabel(@NotNull String expected);

    /**
     * The narrowed return type lets a chain like assertEnabled().selectIndex(0) continue without a
     * cast. The remaining assertion overrides below do the same and add nothing beyond the
     * inherited contract.
     */
    @NotNull
    @Override
    RadioButtonsHandle assertEnabled();

    @NotNull
    @Override
    RadioButtonsHandle assertDisabled();

    @NotNull
    @Override
    RadioButtonsHandle assertVisible();

    @NotNull
    @Override
    RadioButtonsHandle assertInvisible();
}
