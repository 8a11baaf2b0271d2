/*
 * Implements StandardProgramGroupHandle by delegating every member to invoke or invokeVoid. Each
 * of the enabled flag, group name, all-users flag and link directory has a getter through invoke
 * and a setter and an assertion through invokeVoid. Setters and assertions return invokeVoid's
 * result as the handle type, so a set can be chained straight into its matching assert. Arguments
 * are captured in the lambdas and passed through unchanged.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.StandardProgramGroupHandle;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StandardProgramGroupHandleProxy extends HandleProxy<StandardProgramGroupHandle> implements StandardProgramGroupHandle {

    public StandardProgramGroupHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
        super(session, objectId);
    }

    @Override
    public boolean isWindowsVariant() {
        // This and the other boolean getters unbox invoke's result, so a null value from it would
        // throw NullPointerException.
        return invoke(StandardProgramGroupHandle::isWindowsVariant);
    }

    @Override
    public boolean isProgramGroupEnabled() {
        return invoke(StandardProgramGroupHandle::isProgramGroupEnabled);
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle setProgramGroupEnabled(boolean enabled) {
        // enabled is captured and forwarded;
        // setProgramGroupEnabled(false).assertProgramGroupDisabled() is the chained pair for
        // turning the group off.
        return invokeVoid(p -> p.setProgramGroupEnabled(enabled));
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle assertProgramGroupEnabled() {
        return invokeVoid(StandardProgramGroupHandle::assertProgramGroupEnabled);
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle assertProgramGroupDisabled() {
        return invokeVoid(StandardProgramGroupHandle::assertProgramGroupDisabled);
    }

    @Override
    @NotNull
    public String getProgramGroupName() {
        return invoke(StandardProgramGroupHandle::getProgramGroupName);
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle setProgramGroupName(@NotNull String name) {
        return invokeVoid(t -> t.setProgramGroupName(name));
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle assertProgramGroupName(@NotNull String expectedName) {
        // The expected name is compared by the handle that invoke reaches, not here; this proxy
        // only captures and forwards it.
        return invokeVoid(t -> t.assertProgramGroupName(expectedName));
    }

    @Override
    public boolean isAllUsers() {
        return invoke(StandardProgramGroupHandle::isAllUsers);
    }

    @Override
    @NotNull 
    public StandardProgramGroupHandle setAllUsers(boolean allUsers) {
        return invokeVoid(t -> t.setAllUsers(allUsers));
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertAllUsers(boolean expectedAllUsers) {
        return invokeVoid(t -> t.assertAllUsers(expectedAllUsers));
    }

    @Override
    @Nullable 
    public File getLinkDirectory() {
        // Nullable, while setLinkDirectory and assertLinkDirectory take a non-null File, so a null
        // read here cannot be fed straight back into them.
        return invoke(StandardProgramGroupHandle::getLinkDirectory);
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle setLinkDirectory(@NotNull File directory) {
        return invokeVoid(t -> t.setLinkDirectory(directory));
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertLinkDirectory(@NotNull File expectedDirectory) {
        return invokeVoid(t -> t.assertLinkDirectory(expectedDirectory));
    }
}
