/*
 * Supplies the shared base for the form component proxies, which are built from a session and a
 * HandleRegistration. The handle id goes to HandleProxy, while the form component id is kept here.
 * The common enabled and visible checks and assertions are forwarded through the inherited invoke
 * helpers, and each assertion returns the subclass's own handle type I, so chains keep their
 * specific type.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.FormComponentHandle;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for form component proxies.
 */
public class FormComponentHandleProxy<I extends FormComponentHandle> extends HandleProxy<I> implements FormComponentHandle {

    /**
     * Taken from the registration once at construction and never changed; getId and toString read
     * it without going through invoke.
     */
    private final String id;

    public FormComponentHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        // The registration carries two ids: handleId is what the inherited helpers are built with,
        // while formComponentId only backs getId and toString.
        super(session, registration.handleId);
        this.id = registration.formComponentId;
    }

    @Override
    public @NotNull String getId() {
        return id;
    }

    @Override
    public boolean isEnabled() {
        return invoke(FormComponentHandle::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return invoke(FormComponentHandle::isVisible);
    }

    @Override
    public @NotNull I assertEnabled() {
        // invokeVoid returns I, so for a CheckBoxHandleProxy the result is typed as CheckBoxHandle
        // and CheckBoxHandle methods can follow directly.
        return invokeVoid(FormComponentHandle::assertEnabled);
    }

    @Override
    public @NotNull I assertDisabled() {
        return invokeVoid(FormComponentHandle::assertDisabled);
    }

    @Override
    public @NotNull I assertVisible() {
        return invokeVoid(FormComponentHandle::assertVisible);
    }

    @Override
    public @NotNull I assertInvisible() {
        return invokeVoid(FormComponentHandle::assertInvisible);
    }

    @Override
    public String toString() {
        // getClass gives the runtime subclass, so a ButtonHandleProxy registered with component id
        // "next" prints as ButtonHandleProxy[next].
        return getClass().getSimpleName() + "[" + id + "]";
    }

}
