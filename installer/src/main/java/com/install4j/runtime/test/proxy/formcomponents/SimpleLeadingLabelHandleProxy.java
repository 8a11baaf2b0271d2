/*
 * Forwards reads and text assertions for a leading label to an implementation of the same
 * interface, through the inherited invoke and invokeVoid helpers.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.SimpleLeadingLabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class SimpleLeadingLabelHandleProxy extends FormComponentHandleProxy<SimpleLeadingLabelHandle> implements SimpleLeadingLabelHandle {

    public SimpleLeadingLabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public String getText() {
        return invoke(SimpleLeadingLabelHandle::getText);
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertText(@NotNull String text) {
        // The lambda captures the expected text, and the implementation does the comparison rather
        // than this class.
        return invokeVoid(impl -> impl.assertText(text));
    }
}
