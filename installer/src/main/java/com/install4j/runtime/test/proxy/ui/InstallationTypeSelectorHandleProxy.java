/*
 * Implements InstallationTypeSelectorHandle by passing each call to invoke or invokeVoid. Queries
 * for the available type ids and for each type's name, description and customize flag go through
 * invoke, with typeId captured in the lambda. selectType and assertSelectedType go through
 * invokeVoid and return its result as the handle type.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.InstallationTypeSelectorHandle;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InstallationTypeSelectorHandleProxy extends HandleProxy<InstallationTypeSelectorHandle> implements InstallationTypeSelectorHandle {

    public InstallationTypeSelectorHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
        super(session, objectId);
    }

    @Override
    @NotNull
    public List<String> getAvailableTypeIds() {
        return invoke(InstallationTypeSelectorHandle::getAvailableTypeIds);
    }

    @Override
    @NotNull
    public String getSelectedTypeId() {
        return invoke(InstallationTypeSelectorHandle::getSelectedTypeId);
    }

    /**
     * typeId is passed through unchecked, so any validation is left to the handle that invoke
     * reaches.
     */
    @Override
    @NotNull
    public String getTypeName(@NotNull String typeId) {
        return invoke(t -> t.getTypeName(typeId));
    }

    @Override
    @NotNull
    public String getTypeDescription(@NotNull String typeId) {
        return invoke(t -> t.getTypeDescription(typeId));
    }

    @Override
    public boolean isTypeUserCanCustomize(@NotNull String typeId) {
        // invoke's result is auto-unboxed to a primitive boolean here, so a null result would
        // throw NullPointerException.
        return invoke(t -> t.isTypeUserCanCustomize(typeId));
    }

    @Override
    @NotNull
    public InstallationTypeSelectorHandle selectType(@NotNull String typeId) {
        // invokeVoid returns this proxy, which lets selectType(..).assertSelectedType(..) chain.
        return invokeVoid(t -> t.selectType(typeId));
    }

    @Override
    @NotNull
    public InstallationTypeSelectorHandle assertSelectedType(@NotNull String expectedTypeId) {
        return invokeVoid(t -> t.assertSelectedType(expectedTypeId));
    }
}
