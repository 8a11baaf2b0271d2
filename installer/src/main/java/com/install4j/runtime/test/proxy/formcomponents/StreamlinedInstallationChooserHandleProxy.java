/*
 * Forwards the choice between a streamlined and a customized installation to an implementation of
 * the same interface, through the inherited invoke and invokeVoid helpers. The query of which
 * option is active goes the same way.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.StreamlinedInstallationChooserHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

public final class StreamlinedInstallationChooserHandleProxy extends FormComponentHandleProxy<StreamlinedInstallationChooserHandle> implements StreamlinedInstallationChooserHandle {

    public StreamlinedInstallationChooserHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle selectStreamlined() {
        // Both select methods take no arguments, so method references are passed instead of
        // lambdas.
        return invokeVoid(StreamlinedInstallationChooserHandle::selectStreamlined);
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle selectCustomized() {
        return invokeVoid(StreamlinedInstallationChooserHandle::selectCustomized);
    }

    @Override
    public boolean isStreamlined() {
        // Reports the state held by the implementation, since this class caches nothing between
        // calls.
        return invoke(StreamlinedInstallationChooserHandle::isStreamlined);
    }
}
