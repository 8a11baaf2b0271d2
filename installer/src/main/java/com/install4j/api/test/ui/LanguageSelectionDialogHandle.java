/*
 * Declares a test handle for a modal language selection dialog, where a test reads the offered
 * languages and picks one before confirm() or cancel().
 */
package com.install4j.api.test.ui;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Language selection dialog handle.
 */
public interface LanguageSelectionDialogHandle extends DialogHandle {

    @NotNull List<String> availableLanguages();

    @NotNull String selectedLanguage();

    @NotNull LanguageSelectionDialogHandle selectLanguage(@NotNull String language);

    void confirm();

    void cancel();
}
