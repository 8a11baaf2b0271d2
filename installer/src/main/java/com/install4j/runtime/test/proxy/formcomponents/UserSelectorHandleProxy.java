/*
 * Forwards user selector queries and button clicks to an implementation of the same interface,
 * through the inherited invoke and invokeVoid helpers, and keeps no state of its own.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.UserSelectorHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class UserSelectorHandleProxy extends FormComponentHandleProxy<UserSelectorHandle> implements UserSelectorHandle {

    public UserSelectorHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @NotNull
    @Override
    public String getDisplayedText() {
        return invoke(UserSelectorHandle::getDisplayedText);
    }

    @NotNull
    @Override
    public String[] getSelectedSids() {
        // The array is returned as invoke yields it, and this method makes no copy of it.
        return invoke(UserSelectorHandle::getSelectedSids);
    }

    @Override
    public boolean isCreateButtonShown() {
        return invoke(UserSelectorHandle::isCreateButtonShown);
    }

    @NotNull
    @Override
    public UserSelectorHandle clickBrowse() {
        // The click methods take no argument, so they pass method references to invokeVoid.
        return invokeVoid(UserSelectorHandle::clickBrowse);
    }

    @NotNull
    @Override
    public UserSelectorHandle clickCreateUser() {
        return invokeVoid(UserSelectorHandle::clickCreateUser);
    }
}
