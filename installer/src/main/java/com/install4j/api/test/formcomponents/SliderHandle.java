package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a slider form component.
 */
public interface SliderHandle extends FormComponentHandle {

    /**
     * Returns the current value of the slider.
     */
    int getValue();

    /**
     * Returns the configured minimum value of the slider.
     */
    int getMinValue();

    /**
     * Returns the configured maximum value of the slider.
     */
    int getMaxValue();

    /**
     * Sets the value of the slider.
     */
    @NotNull
    SliderHandle setValue(int value);

    /**
     * Asserts that the value of the slider matches the given value.
     */
    @NotNull
    SliderHandle assertValue(int expected);

    /**
     * Overridden only to return SliderHandle, so a chain like assertEnabled().setValue(10)
     * compiles without a cast. The three assertion overrides below do the same.
     */
    @NotNull
    @Override
    SliderHandle assertEnabled();

    @NotNull
    @Override
    SliderHandle assertDisabled();

    @NotNull
    @Override
    SliderHandle assertVisible();

    @NotNull
    @Override
    SliderHandle assertInvisible();
}
