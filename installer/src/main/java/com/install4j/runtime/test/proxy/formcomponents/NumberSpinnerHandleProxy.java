/*
 * Drives a numeric spinner for tests: reading its value and bounds, setting or stepping the value,
 * and asserting it. The three int getters go through invoke. Actions go through invokeVoid and
 * return the handle type for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.NumberSpinnerHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class NumberSpinnerHandleProxy extends FormComponentHandleProxy<NumberSpinnerHandle> implements NumberSpinnerHandle {

    public NumberSpinnerHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public int getValue() {
        return invoke(NumberSpinnerHandle::getValue);
    }

    @Override
    public int getMinValue() {
        // getMinValue and getMaxValue report the bounds, but setValue passes its argument through
        // unchecked, so enforcing the range is left to the handle.
        return invoke(NumberSpinnerHandle::getMinValue);
    }

    @Override
    public int getMaxValue() {
        return invoke(NumberSpinnerHandle::getMaxValue);
    }

    @Override
    public @NotNull NumberSpinnerHandle setValue(int value) {
        return invokeVoid(n -> n.setValue(value));
    }

    @Override
    public @NotNull NumberSpinnerHandle increment() {
        // Steps the value without an argument; this class does no bound check.
        return invokeVoid(NumberSpinnerHandle::increment);
    }

    @Override
    public @NotNull NumberSpinnerHandle decrement() {
        return invokeVoid(NumberSpinnerHandle::decrement);
    }

    @Override
    public @NotNull NumberSpinnerHandle assertValue(int expectedValue) {
        return invokeVoid(n -> n.assertValue(expectedValue));
    }
}
