/*
 * Reads a multi-line label's text and asserts on it for tests, through invoke and invokeVoid
 * respectively.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.MultilineLabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class MultilineLabelHandleProxy extends FormComponentHandleProxy<MultilineLabelHandle> implements MultilineLabelHandle {

    public MultilineLabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(MultilineLabelHandle::getText);
    }

    @Override
    public @NotNull MultilineLabelHandle assertText(@NotNull String expectedText) {
        // The expected text is captured in the lambda, and the comparison runs in the handle.
        return invokeVoid(l -> l.assertText(expectedText));
    }
}
