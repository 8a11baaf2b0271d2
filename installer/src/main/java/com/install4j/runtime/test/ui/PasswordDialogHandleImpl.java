/*
 * Fills in and submits the password dialog. The user and password fields are found by their Swing
 * names "user" and "password" on each call and wrapped in a text fixture, and confirm or cancel
 * presses the button named "ok" or "cancel".
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.PasswordDialogHandle;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JTextComponentFixture;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/** Typed-assertion handle for the password dialog. */
public final class PasswordDialogHandleImpl extends DialogHandleImpl implements PasswordDialogHandle {

    public PasswordDialogHandleImpl(JDialog dialog) {
        super(dialog);
    }

    @Override
    @NotNull
    public PasswordDialogHandle setUser(@NotNull String user) {
        textFixture("user").setText(user);
        return this;
    }

    @Override
    @NotNull
    public String getUser() {
        // A null text from the fixture reads as "", as in getPassword.
        return java.util.Objects.requireNonNullElse(textFixture("user").text(), "");
    }

    @Override
    @NotNull
    public PasswordDialogHandle setPassword(@NotNull String password) {
        textFixture("password").setText(password);
        return this;
    }

    @Override
    @NotNull
    public String getPassword() {
        return java.util.Objects.requireNonNullElse(textFixture("password").text(), "");
    }

    @Override
    public void confirm() {
        clickButton("ok");
    }

    @Override
    public void cancel() {
        clickButton("cancel");
    }

    private JTextComponentFixture textFixture(String swingName) {
        // The fixture is built with Fixtures.referenceMatcher on the component just found, so it
        // is tied to that field and not to a second search by name.
        JTextComponent c = find(JTextComponent.class, swingName);
        return containerFixture().textBox(Fixtures.referenceMatcher(c, JTextComponent.class));
    }
}
