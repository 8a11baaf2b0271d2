/*
 * Wraps a password dialog handle so that each method hands a function over PasswordDialogHandle to
 * the superclass helpers. It uses invoke for results such as the title, user, password and dump
 * text, and invokeVoid for actions and setters. Setters return invokeVoid's result typed as the
 * handle, and the class keeps no fields of its own.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.PasswordDialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Proxy for the password dialog. setUser and setPassword chain, and confirm or cancel ends the
 * exchange.
 */
public final class PasswordDialogHandleProxy extends HandleProxy<PasswordDialogHandle> implements PasswordDialogHandle {

    public PasswordDialogHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
        super(session, objectId);
    }

    @Override
    @NotNull
    public String getTitle() {
        return invoke(DialogHandle::getTitle);
    }

    @Override
    public void clickWindowClose() {
        invokeVoid(DialogHandle::clickWindowClose);
    }

    @Override
    @NotNull 
    public PasswordDialogHandle setUser(@NotNull String user) {
        return invokeVoid(t -> t.setUser(user));
    }

    @Override
    @NotNull
    public String getUser() {
        // Reads the user back through invoke, which pairs it with setUser, the method that writes
        // the user through invokeVoid.
        return invoke(PasswordDialogHandle::getUser);
    }

    @Override
    @NotNull 
    public PasswordDialogHandle setPassword(@NotNull String password) {
        return invokeVoid(t -> t.setPassword(password));
    }

    @Override
    @NotNull
    public String getPassword() {
        // The @NotNull contract rules out null here, but this method adds no check of its own.
        return invoke(PasswordDialogHandle::getPassword);
    }

    @Override
    public void confirm() {
        invokeVoid(PasswordDialogHandle::confirm);
    }

    @Override
    public void cancel() {
        invokeVoid(PasswordDialogHandle::cancel);
    }

    @Override
    @NotNull
    public String dumpAsString() {
        return invoke(UiContainer::dumpAsString);
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        // The file is captured in the lambda and passed on unchanged to saveScreenshot, and since
        // this method returns nothing it cannot sit inside a setter chain.
        invokeVoid(t -> t.saveScreenshot(file));
    }
}
