package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a number spinner form component.
 */
public interface NumberSpinnerHandle extends FormComponentHandle {

    /** Returns the current value. */
    int getValue();

    /** Returns the configured minimum value. */
    int getMinValue();

    /** Returns the configured maximum value. */
    int getMaxValue();

    /**
     * Sets the value.
     */
    @NotNull
    NumberSpinnerHandle setValue(int value);

    /** Increments the value. */
    @NotNull
    NumberSpinnerHandle increment();

    /** Decrements the value. */
    @NotNull
    NumberSpinnerHandle decrement();

    /**
     * Asserts that the value matches the given value.
     */
    @NotNull
    NumberSpinnerHandle assertValue(int expected);

    /**
     * The four assertion overrides only narrow the return type to this handle, so a chain such as
     * assertEnabled().setValue(5) compiles without a cast.
     */
    @NotNull
    @Override
    NumberSpinnerHandle assertEnabled();

    @NotNull
    @Override
    NumberSpinnerHandle assertDisabled();

    @NotNull
    @Override
    NumberSpinnerHandle assertVisible();

    @NotNull
    @Override
    NumberSpinnerHandle assertInvisible();
}
