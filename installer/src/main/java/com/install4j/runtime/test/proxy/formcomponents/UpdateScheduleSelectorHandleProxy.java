/*
 * Forwards update schedule queries, selection and assertions to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers. A schedule is addressed by one
 * string, which the parameter name says may be an id or a label. This class does not tell the two
 * apart and passes the string on unchanged.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.UpdateScheduleSelectorHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UpdateScheduleSelectorHandleProxy extends FormComponentHandleProxy<UpdateScheduleSelectorHandle> implements UpdateScheduleSelectorHandle {

    public UpdateScheduleSelectorHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public List<String> getSchedules() {
        // The list is returned as invoke yields it, and no copy is made here.
        return invoke(UpdateScheduleSelectorHandle::getSchedules);
    }

    @Override
    @NotNull
    public String getSelectedSchedule() {
        return invoke(UpdateScheduleSelectorHandle::getSelectedSchedule);
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle selectSchedule(@NotNull String idOrLabel) {
        return invokeVoid(impl -> impl.selectSchedule(idOrLabel));
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertSelectedSchedule(@NotNull String idOrLabel) {
        return invokeVoid(impl -> impl.assertSelectedSchedule(idOrLabel));
    }
}
