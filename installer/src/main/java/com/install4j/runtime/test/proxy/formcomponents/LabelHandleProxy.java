/*
 * A read-only label proxy for tests: getText fetches the text through invoke, and assertText runs
 * the handle's own check through invokeVoid.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.LabelHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class LabelHandleProxy extends FormComponentHandleProxy<LabelHandle> implements LabelHandle {

    public LabelHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getText() {
        return invoke(LabelHandle::getText);
    }

    @Override
    public @NotNull LabelHandle assertText(@NotNull String expectedText) {
        // Returns the handle type so further calls can follow in the same chain.
        return invokeVoid(l -> l.assertText(expectedText));
    }
}
