/*
 * Forwards slider queries, value changes and value assertions to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.SliderHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class SliderHandleProxy extends FormComponentHandleProxy<SliderHandle> implements SliderHandle {

    public SliderHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public int getValue() {
        return invoke(SliderHandle::getValue);
    }

    @Override
    public int getMinValue() {
        return invoke(SliderHandle::getMinValue);
    }

    @Override
    public int getMaxValue() {
        return invoke(SliderHandle::getMaxValue);
    }

    @Override
    @NotNull
    public SliderHandle setValue(int value) {
        // The value is not clamped here to the range reported by getMinValue and getMaxValue, so
        // it reaches the implementation as given.
        return invokeVoid(impl -> impl.setValue(value));
    }

    @Override
    @NotNull
    public SliderHandle assertValue(int value) {
        // The forwarding is the same as in setValue, and only the implementation decides whether
        // the value matches.
        return invokeVoid(impl -> impl.assertValue(value));
    }
}
