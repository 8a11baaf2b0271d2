package com.install4j.api.test.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a JOptionPane-based modal dialog (info, warning, error,
 * confirmation).
 */
public interface AlertHandle extends DialogHandle {

    /* ---------------- State queries ---------------------------------------------- */

    /**
     * The message body text.
     *
     * @return the message text; never {@code null}
     */
    @NotNull String getMessageText();

    /**
     * The icon family for the underlying JOptionPane (info, warning, error,
     * question, plain).
     *
     * @return the icon type; never {@code null}
     */
    @NotNull IconType getIconType();

    /* ---------------- Dismissal operations --------------------------------------- */

    /**
     * Click the OK button.
     */
    void clickOk();

    /**
     * Click the Cancel button.
     */
    void clickCancel();

    /**
     * Click the Yes button.
     */
    void clickYes();

    /**
     * Click the No button.
     */
    void clickNo();

    /** Icon family for an alert. */
    enum IconType {
        /**
         * One constant per JOptionPane icon family listed at getIconType, so adding one here adds
         * a value that every switch over getIconType results must handle.
         */
        INFO, WARNING, ERROR, QUESTION, PLAIN
    }
}
