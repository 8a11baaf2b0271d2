package com.install4j.api.test.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Base contract for handles of modal dialogs.
 */
public interface DialogHandle extends UiContainer {

    /**
     * Get the dialog title.
     *
     * @return the title
     */
    @NotNull String getTitle();

    /**
     * Close the dialog via the window's close button.
     */
    void clickWindowClose();
}
