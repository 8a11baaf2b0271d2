/*
 * Implements the dark mode switcher handle by forwarding calls to the inherited helpers. click
 * goes through invokeVoid and returns a DarkModeSwitcherHandle. The two boolean queries return
 * what invoke yields.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.DarkModeSwitcherHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class DarkModeSwitcherHandleProxy extends FormComponentHandleProxy<DarkModeSwitcherHandle> implements DarkModeSwitcherHandle {

    public DarkModeSwitcherHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull DarkModeSwitcherHandle click() {
        return invokeVoid(DarkModeSwitcherHandle::click);
    }

    @Override
    public boolean isDarkMode() {
        return invoke(DarkModeSwitcherHandle::isDarkMode);
    }

    @Override
    public boolean isDarkModeSwitchingSupported() {
        // Like isDarkMode, the answer comes from invoke; apart from what its base class keeps, the
        // proxy stores no dark mode state.
        return invoke(DarkModeSwitcherHandle::isDarkModeSwitchingSupported);
    }

}
