/*
 * Implements the date spinner handle by forwarding calls to the inherited helpers. getDate returns
 * what invoke yields. setDate and assertDate capture their Date argument in a lambda, run it
 * through invokeVoid, and return a DateSpinnerHandle for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.DateSpinnerHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class DateSpinnerHandleProxy extends FormComponentHandleProxy<DateSpinnerHandle> implements DateSpinnerHandle {

    public DateSpinnerHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull Date getDate() {
        return invoke(DateSpinnerHandle::getDate);
    }

    @Override
    public @NotNull DateSpinnerHandle setDate(@NotNull Date date) {
        // The Date is not converted or compared here; the comparison against expected happens only
        // inside the assertDate call on the forwarded handle.
        return invokeVoid(impl -> impl.setDate(date));
    }

    @Override
    public @NotNull DateSpinnerHandle assertDate(@NotNull Date expected) {
        return invokeVoid(impl -> impl.assertDate(expected));
    }

}
