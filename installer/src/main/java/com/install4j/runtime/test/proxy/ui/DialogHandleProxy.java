/*
 * Implements DialogHandle with the same delegation as the alert proxy, limited to the four members
 * common to dialogs: title and window close go through DialogHandle references, and dump and
 * screenshot go through UiContainer.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DialogHandleProxy extends HandleProxy<DialogHandle> implements DialogHandle {

    /**
     * Holds no fields; session and objectId are handed to HandleProxy unchanged.
     */
    public DialogHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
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
    public String dumpAsString() {
        return invoke(UiContainer::dumpAsString);
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        invokeVoid(t -> t.saveScreenshot(file));
    }
}
