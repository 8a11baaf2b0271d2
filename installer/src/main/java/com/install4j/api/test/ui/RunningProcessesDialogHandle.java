/*
 * Declares a test handle for a modal dialog listing process names, dismissed by one of four
 * buttons.
 */
package com.install4j.api.test.ui;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Running processes dialog handle.
 */
public interface RunningProcessesDialogHandle extends DialogHandle {

    @NotNull List<String> processNames();

    void clickClose();

    void clickTerminate();

    void clickRetry();

    void clickIgnore();
}
