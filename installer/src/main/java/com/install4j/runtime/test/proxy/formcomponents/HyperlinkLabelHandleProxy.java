/*
 * Gives tests access to a hyperlink label's text and URL and lets them click it. Each method
 * passes a method reference on HyperlinkLabelHandle to the base class: invoke for the two getters,
 * which return a value, and invokeVoid for click, which is an action.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.HyperlinkLabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class HyperlinkLabelHandleProxy extends FormComponentHandleProxy<HyperlinkLabelHandle> implements HyperlinkLabelHandle {

    public HyperlinkLabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(HyperlinkLabelHandle::getText);
    }

    @Override
    public @NotNull String getUrl() {
        return invoke(HyperlinkLabelHandle::getUrl);
    }

    @Override
    public @NotNull HyperlinkLabelHandle click() {
        // Returns the handle type, so a test can chain more calls onto the click.
        return invokeVoid(HyperlinkLabelHandle::click);
    }
}
