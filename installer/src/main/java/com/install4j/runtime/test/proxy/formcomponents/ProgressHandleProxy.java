/*
 * Forwards each progress handle query and the wait call to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers. The class adds no fields or
 * logic of its own. Queries return what invoke yields, and the wait call's result comes from
 * invokeVoid.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ProgressHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class ProgressHandleProxy extends FormComponentHandleProxy<ProgressHandle> implements ProgressHandle {

    public ProgressHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public int getPercentCompleted() {
        return invoke(ProgressHandle::getPercentCompleted);
    }

    @Override
    @NotNull
    public String getStatusMessage() {
        return invoke(ProgressHandle::getStatusMessage);
    }

    @Override
    @NotNull
    public String getDetailMessage() {
        return invoke(ProgressHandle::getDetailMessage);
    }

    @Override
    public boolean isIndeterminate() {
        return invoke(ProgressHandle::isIndeterminate);
    }

    @Override
    @NotNull
    public ProgressHandle awaitCompletion(@NotNull Duration timeout) {
        // The lambda captures the timeout and passes it on unchanged, with no check here for zero
        // or negative durations.
        return invokeVoid(impl -> impl.awaitCompletion(timeout));
    }
}
