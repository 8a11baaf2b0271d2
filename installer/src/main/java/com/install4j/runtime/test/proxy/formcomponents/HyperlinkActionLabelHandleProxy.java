/*
 * Implements the hyperlink action label handle by forwarding calls to the inherited helpers.
 * getText returns what invoke yields. click goes through invokeVoid and returns a
 * HyperlinkActionLabelHandle, which is the same pattern as ButtonHandleProxy.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.HyperlinkActionLabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class HyperlinkActionLabelHandleProxy extends FormComponentHandleProxy<HyperlinkActionLabelHandle> implements HyperlinkActionLabelHandle {

    public HyperlinkActionLabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(HyperlinkActionLabelHandle::getText);
    }

    @Override
    public @NotNull HyperlinkActionLabelHandle click() {
        // Only the method reference is passed on, so whatever action the label triggers is carried
        // out by the forwarded handle, not by this proxy.
        return invokeVoid(HyperlinkActionLabelHandle::click);
    }

}
