/*
 * Exposes a create-user dialog handle by forwarding each call through the inherited invoke and
 * invokeVoid helpers, which work on the session and object id given to the constructor. Getters
 * pass a function over the handle type to invoke and return its result. Actions and setters pass
 * one to invokeVoid, and setters return what invokeVoid yields, typed as the handle. No state is
 * kept here beyond what the superclass holds.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.CreateUserDialogHandle;
import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Proxy for the create-user dialog. The setters return the handle, so calls chain, e.g.
 * setUserName(..).setPassword(..).confirm().
 */
public final class CreateUserDialogHandleProxy extends HandleProxy<CreateUserDialogHandle> implements CreateUserDialogHandle {

    /**
     * The session and object id go straight to the superclass constructor, and every invoke and
     * invokeVoid call in this class relies on them.
     */
    public CreateUserDialogHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
        super(session, objectId);
    }

    @Override
    @NotNull
    public String getTitle() {
        // DialogHandle::getTitle fits a function over CreateUserDialogHandle because that type is
        // a DialogHandle, so the shared dialog methods need no lambdas of their own.
        return invoke(DialogHandle::getTitle);
    }

    @Override
    public void clickWindowClose() {
        invokeVoid(DialogHandle::clickWindowClose);
    }

    @Override
    @NotNull
    public CreateUserDialogHandle setUserName(@NotNull String userName) {
        // userName is captured by the lambda, so the value passed in here is the one applied when
        // invokeVoid runs the function.
        return invokeVoid(t -> t.setUserName(userName));
    }

    @Override
    @NotNull 
    public CreateUserDialogHandle setDescription(@NotNull String description) {
        return invokeVoid(t -> t.setDescription(description));
    }

    @Override
    @NotNull 
    public CreateUserDialogHandle setGroupName(@NotNull String groupName) {
        return invokeVoid(t -> t.setGroupName(groupName));
    }

    @Override
    @NotNull 
    public CreateUserDialogHandle setPassword(@NotNull String password) {
        // setPassword and setRepeatPassword are separate calls, and each value is captured
        // unchanged in its own lambda.
        return invokeVoid(t -> t.setPassword(password));
    }

    @Override
    @NotNull 
    public CreateUserDialogHandle setRepeatPassword(@NotNull String repeatPassword) {
        return invokeVoid(t -> t.setRepeatPassword(repeatPassword));
    }

    @Override
    public void confirm() {
        // confirm and cancel return void, so they end a chain of setters.
        invokeVoid(CreateUserDialogHandle::confirm);
    }

    @Override
    public void cancel() {
        invokeVoid(CreateUserDialogHandle::cancel);
    }

    @Override
    @NotNull
    public String dumpAsString() {
        return invoke(UiContainer::dumpAsString);
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        invokeVoid(t -> t.saveScreenshot(file));
    }
}
