/*
 * Implements the button handle by forwarding each call, as a method reference on ButtonHandle, to
 * the helpers inherited through FormComponentHandleProxy, which is built from the session and
 * registration passed in.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ButtonHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class ButtonHandleProxy extends FormComponentHandleProxy<ButtonHandle> implements ButtonHandle {

    public ButtonHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(ButtonHandle::getText);
    }

    @Override
    public @NotNull ButtonHandle click() {
        // click produces no value of its own, so it goes through invokeVoid, whose ButtonHandle
        // result lets a caller chain further calls.
        return invokeVoid(ButtonHandle::click);
    }

}
