/*
 * Implements the HTML display handle as a read-and-check view. getText returns what invoke yields,
 * and assertTextContains goes through invokeVoid and returns an HtmlDisplayHandle for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.HtmlDisplayHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class HtmlDisplayHandleProxy extends FormComponentHandleProxy<HtmlDisplayHandle> implements HtmlDisplayHandle {

    public HtmlDisplayHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(HtmlDisplayHandle::getText);
    }

    @Override
    public @NotNull HtmlDisplayHandle assertTextContains(@NotNull String substring) {
        // The check uses a substring, not full equality, so only part of the text needs to match;
        // the matching is done by the forwarded handle.
        return invokeVoid(impl -> impl.assertTextContains(substring));
    }

}
