/*
 * Reads and sets the program group name for tests, reports whether the group is for all users, and
 * asserts the name. Getters go through invoke, and setters and assertions go through invokeVoid.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ProgramGroupHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class ProgramGroupHandleProxy extends FormComponentHandleProxy<ProgramGroupHandle> implements ProgramGroupHandle {

    public ProgramGroupHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getProgramGroup() {
        return invoke(ProgramGroupHandle::getProgramGroup);
    }

    @Override
    public @NotNull ProgramGroupHandle setProgramGroup(@NotNull String programGroup) {
        // The name is passed on unchanged, with no validation in this class.
        return invokeVoid(p -> p.setProgramGroup(programGroup));
    }

    @Override
    public boolean isAllUsers() {
        // This proxy offers no setter for the all-users flag, only this query.
        return invoke(ProgramGroupHandle::isAllUsers);
    }

    @Override
    public @NotNull ProgramGroupHandle assertProgramGroup(@NotNull String expectedProgramGroup) {
        return invokeVoid(p -> p.assertProgramGroup(expectedProgramGroup));
    }
}
