/*
 * Implements AlertHandle by routing every call through the HandleProxy helpers: methods that
 * return a value use invoke, and commands use invokeVoid, each given a method reference or lambda
 * on the handle type. Title, window close, dump and screenshot are written against DialogHandle
 * and UiContainer, while the message, icon and button calls use AlertHandle.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.AlertHandle;
import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class AlertHandleProxy extends HandleProxy<AlertHandle> implements AlertHandle {

    /**
     * Session and objectId go straight to HandleProxy; this class keeps no state of its own.
     */
    public AlertHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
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
    public String getMessageText() {
        return invoke(AlertHandle::getMessageText);
    }

    @Override
    @NotNull
    public IconType getIconType() {
        return invoke(AlertHandle::getIconType);
    }

    @Override
    public void clickOk() {
        invokeVoid(AlertHandle::clickOk);
    }

    @Override
    public void clickCancel() {
        invokeVoid(AlertHandle::clickCancel);
    }

    @Override
    public void clickYes() {
        invokeVoid(AlertHandle::clickYes);
    }

    @Override
    public void clickNo() {
        invokeVoid(AlertHandle::clickNo);
    }

    @Override
    @NotNull
    public String dumpAsString() {
        return invoke(UiContainer::dumpAsString);
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        // The lambda captures file so the call carries the target path; invokeVoid's result is
        // dropped because saveScreenshot returns nothing.
        invokeVoid(t -> t.saveScreenshot(file));
    }
}
