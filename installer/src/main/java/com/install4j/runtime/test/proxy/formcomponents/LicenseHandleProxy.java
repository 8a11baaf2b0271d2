/*
 * Lets a test read a license agreement, accept or reject it, and scroll its text to the bottom.
 * Queries such as isAccepted, isReadAllRequired and hasBeenScrolledToBottom go through invoke and
 * return their boolean. Actions go through invokeVoid and return the handle type so calls can be
 * chained.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.LicenseHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class LicenseHandleProxy extends FormComponentHandleProxy<LicenseHandle> implements LicenseHandle {

    public LicenseHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getDisplayedText() {
        return invoke(LicenseHandle::getDisplayedText);
    }

    @Override
    public @NotNull LicenseHandle accept() {
        // accept and reject take no arguments, so each can be forwarded as a plain method
        // reference.
        return invokeVoid(LicenseHandle::accept);
    }

    @Override
    public @NotNull LicenseHandle reject() {
        return invokeVoid(LicenseHandle::reject);
    }

    @Override
    public boolean isAccepted() {
        return invoke(LicenseHandle::isAccepted);
    }

    @Override
    public boolean isReadAllRequired() {
        return invoke(LicenseHandle::isReadAllRequired);
    }

    @Override
    public boolean hasBeenScrolledToBottom() {
        return invoke(LicenseHandle::hasBeenScrolledToBottom);
    }

    @Override
    public @NotNull LicenseHandle scrollToBottom() {
        // This overload takes no timeout and is forwarded as a method reference.
        return invokeVoid(LicenseHandle::scrollToBottom);
    }

    @Override
    public @NotNull LicenseHandle scrollToBottom(@NotNull Duration timeout) {
        // The Duration is captured in the lambda and passed on unchanged; this proxy does no
        // waiting or timing of its own.
        return invokeVoid(l -> l.scrollToBottom(timeout));
    }
}
