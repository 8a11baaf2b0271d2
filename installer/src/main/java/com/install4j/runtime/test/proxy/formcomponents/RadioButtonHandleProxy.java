/*
 * Forwards radio button queries, selection and assertions to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.RadioButtonHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class RadioButtonHandleProxy extends FormComponentHandleProxy<RadioButtonHandle> implements RadioButtonHandle {

    public RadioButtonHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public boolean isSelected() {
        return invoke(RadioButtonHandle::isSelected);
    }

    @Override
    @NotNull
    public RadioButtonHandle select() {
        // The returned handle is whatever invokeVoid yields, so callers can chain the next call on
        // it.
        return invokeVoid(RadioButtonHandle::select);
    }

    @Override
    @NotNull
    public RadioButtonHandle assertSelected() {
        // Any assertion failure comes from the implementation, because this class checks nothing
        // itself.
        return invokeVoid(RadioButtonHandle::assertSelected);
    }

    @Override
    @NotNull
    public RadioButtonHandle assertNotSelected() {
        return invokeVoid(RadioButtonHandle::assertNotSelected);
    }
}
