/*
 * Implements LanguageSelectionDialogHandle by delegating every member to invoke or invokeVoid.
 * Dialog members use DialogHandle and UiContainer references, while language members use
 * LanguageSelectionDialogHandle. selectLanguage returns invokeVoid's result as the handle, so a
 * call such as selectLanguage(code).confirm() reads as one chain, whereas confirm and cancel
 * return nothing.
 */
package com.install4j.runtime.test.proxy.ui;

import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.LanguageSelectionDialogHandle;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LanguageSelectionDialogHandleProxy extends HandleProxy<LanguageSelectionDialogHandle> implements LanguageSelectionDialogHandle {

    public LanguageSelectionDialogHandleProxy(@NotNull AbstractSessionProxy session, long objectId) {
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
    public List<String> availableLanguages() {
        return invoke(LanguageSelectionDialogHandle::availableLanguages);
    }

    @Override
    @NotNull
    public String selectedLanguage() {
        return invoke(LanguageSelectionDialogHandle::selectedLanguage);
    }

    @Override
    @NotNull 
    public LanguageSelectionDialogHandle selectLanguage(@NotNull String isoCode) {
        // isoCode is captured unchanged; nothing here checks it against availableLanguages, so an
        // unknown code is left to whatever invoke reaches.
        return invokeVoid(t -> t.selectLanguage(isoCode));
    }

    @Override
    public void confirm() {
        // confirm and cancel discard invokeVoid's result, matching their void signatures.
        invokeVoid(LanguageSelectionDialogHandle::confirm);
    }

    @Override
    public void cancel() {
        invokeVoid(LanguageSelectionDialogHandle::cancel);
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
