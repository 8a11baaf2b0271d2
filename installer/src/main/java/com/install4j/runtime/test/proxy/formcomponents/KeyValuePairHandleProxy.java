/*
 * Reads and checks the value text of a key-value pair display for tests. The getter goes through
 * invoke and the assertion goes through invokeVoid; this proxy has no setter.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.KeyValuePairHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class KeyValuePairHandleProxy extends FormComponentHandleProxy<KeyValuePairHandle> implements KeyValuePairHandle {

    public KeyValuePairHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull String getValueText() {
        return invoke(KeyValuePairHandle::getValueText);
    }

    @Override
    public @NotNull KeyValuePairHandle assertValue(@NotNull String expectedValue) {
        // The expected string is captured in the lambda, and the check runs in the handle's own
        // assertValue.
        return invokeVoid(k -> k.assertValue(expectedValue));
    }
}
