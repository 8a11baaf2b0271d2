/*
 * Reads the text of a multi-line HTML label and checks that it contains a given substring. The
 * getter uses invoke and the assertion uses invokeVoid.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.MultilineHtmlLabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class MultilineHtmlLabelHandleProxy extends FormComponentHandleProxy<MultilineHtmlLabelHandle> implements MultilineHtmlLabelHandle {

    public MultilineHtmlLabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(MultilineHtmlLabelHandle::getText);
    }

    @Override
    public @NotNull MultilineHtmlLabelHandle assertTextContains(@NotNull String expectedSubstring) {
        // Only a substring assertion is offered here; this proxy has no whole-text assertion.
        return invokeVoid(m -> m.assertTextContains(expectedSubstring));
    }
}
