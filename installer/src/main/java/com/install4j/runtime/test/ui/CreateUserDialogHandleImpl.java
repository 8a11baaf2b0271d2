/*
 * Test handle for the dialog that creates a user account. Each setter fills the text field with
 * the matching Swing name and returns the handle for chaining. confirm and cancel pass ok or
 * cancel to the inherited clickButton.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.CreateUserDialogHandle;
import com.install4j.runtime.test.Fixtures;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public final class CreateUserDialogHandleImpl extends DialogHandleImpl implements CreateUserDialogHandle {

    public CreateUserDialogHandleImpl(JDialog dialog) {
        super(dialog);
    }

    @Override
    public @NotNull CreateUserDialogHandle setUserName(@NotNull String name) {
        setTextField("userName", name);
        return this;
    }

    @Override
    public @NotNull CreateUserDialogHandle setDescription(@NotNull String description) {
        setTextField("description", description);
        return this;
    }

    @Override
    public @NotNull CreateUserDialogHandle setGroupName(@NotNull String group) {
        setTextField("groupName", group);
        return this;
    }

    @Override
    public @NotNull CreateUserDialogHandle setPassword(@NotNull String password) {
        setTextField("password", password);
        return this;
    }

    @Override
    public @NotNull CreateUserDialogHandle setRepeatPassword(@NotNull String password) {
        setTextField("repeatPassword", password);
        return this;
    }

    @Override
    public void confirm() {
        clickButton("ok");
    }

    @Override
    public void cancel() {
        clickButton("cancel");
    }

    private void setTextField(String name, String text) {
        // The field is looked up by Swing name first, so an unknown name fails with
        // ComponentNotFoundException. A JPasswordField also matches here, since it subclasses
        // JTextField.
        JTextField field = find(JTextField.class, name);
        // The field found above goes to Fixtures.referenceMatcher to pick the fixture's text box
        // that receives the text.
        containerFixture().textBox(Fixtures.referenceMatcher(field, JTextComponent.class)).setText(text);
    }
}
