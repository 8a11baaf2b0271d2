/*
 * Implements the check box handle by forwarding every query, action and assertion to helpers
 * inherited from FormComponentHandleProxy. isSelected returns whatever invoke yields. The setting,
 * toggling and asserting calls go through invokeVoid and return a CheckBoxHandle, so they can be
 * chained.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.CheckBoxHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class CheckBoxHandleProxy extends FormComponentHandleProxy<CheckBoxHandle> implements CheckBoxHandle {

    public CheckBoxHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public boolean isSelected() {
        return invoke(CheckBoxHandle::isSelected);
    }

    @Override
    public @NotNull CheckBoxHandle setSelected(boolean selected) {
        // The lambda captures the requested state, so true or false is passed on unchanged to
        // setSelected on the CheckBoxHandle the helper hands in.
        return invokeVoid(impl -> impl.setSelected(selected));
    }

    @Override
    public @NotNull CheckBoxHandle toggle() {
        return invokeVoid(CheckBoxHandle::toggle);
    }

    @Override
    public @NotNull CheckBoxHandle assertSelected() {
        return invokeVoid(CheckBoxHandle::assertSelected);
    }

    @Override
    public @NotNull CheckBoxHandle assertNotSelected() {
        return invokeVoid(CheckBoxHandle::assertNotSelected);
    }

}
