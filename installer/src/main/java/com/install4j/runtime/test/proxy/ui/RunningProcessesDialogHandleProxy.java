/*
 * Implements RunningProcessesDialogHandle by routing each member through invoke or invokeVoid.
 * Title, window close, dump and screenshot are referenced via DialogHandle and UiContainer.
 * processNames goes through invoke, and the four button clicks (close, terminate, retry, ignore)
 * go through invokeVoid with their results dropped. The class keeps no state beyond what
 * HandleProxy receives from the constructor.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.RunningProcessesDialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RunningProcessesDialogHandleProxy extends HandleProxy<RunningProcessesDialogHandle> implements RunningProcessesDialogHandle {

    public RunningProcessesDialogHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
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
    public List<String> processNames() {
        // Returns the list produced by invoke as is, empty or not, with no filtering here.
        return invoke(RunningProcessesDialogHandle::processNames);
    }

    @Override
    public void clickClose() {
        invokeVoid(RunningProcessesDialogHandle::clickClose);
    }

    @Override
    public void clickTerminate() {
        invokeVoid(RunningProcessesDialogHandle::clickTerminate);
    }

    @Override
    public void clickRetry() {
        invokeVoid(RunningProcessesDialogHandle::clickRetry);
    }

    @Override
    public void clickIgnore() {
        invokeVoid(RunningProcessesDialogHandle::clickIgnore);
    }

    @Override
    @NotNull
    public String dumpAsString() {
        return invoke(UiContainer::dumpAsString);
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        // file is captured by the lambda; unlike the button clicks, this command carries an
        // argument.
        invokeVoid(t -> t.saveScreenshot(file));
    }
}
