/*
 * Test-side view of an installation-scope chooser with two selection methods, one per scope, and
 * isInstallForAllUsers to read which scope is active; the selection methods return this handle for
 * chaining.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface InstallationScopeChooserHandle extends FormComponentHandle {
    @NotNull InstallationScopeChooserHandle selectUserWritable();

    @NotNull InstallationScopeChooserHandle selectAllUsers();

    boolean isInstallForAllUsers();

    @Override
    @NotNull InstallationScopeChooserHandle assertEnabled();

    @Override
    @NotNull InstallationScopeChooserHandle assertDisabled();

    @Override
    @NotNull InstallationScopeChooserHandle assertVisible();

    @Override
    @NotNull InstallationScopeChooserHandle assertInvisible();
}
