/*
 * Lets a test choose between the per-user and the all-users installation scope, and ask which
 * scope is currently chosen. The two selection methods go through invokeVoid and return the handle
 * type for chaining. The query goes through invoke because its boolean result has to come back to
 * the caller.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.InstallationScopeChooserHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import org.jetbrains.annotations.NotNull;

/**
 * Proxy for the installation scope chooser.
 */
public final class InstallationScopeChooserHandleProxy extends FormComponentHandleProxy<InstallationScopeChooserHandle> implements InstallationScopeChooserHandle {

    /**
     * Hands the session and registration unchanged to FormComponentHandleProxy. This class
     * declares no fields, so all state lives in the base class.
     */
    public InstallationScopeChooserHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull InstallationScopeChooserHandle selectUserWritable() {
        return invokeVoid(InstallationScopeChooserHandle::selectUserWritable);
    }

    @Override
    public @NotNull InstallationScopeChooserHandle selectAllUsers() {
        return invokeVoid(InstallationScopeChooserHandle::selectAllUsers);
    }

    @Override
    public boolean isInstallForAllUsers() {
        // Nothing is cached here, so each call asks the handle again.
        return invoke(InstallationScopeChooserHandle::isInstallForAllUsers);
    }
}
