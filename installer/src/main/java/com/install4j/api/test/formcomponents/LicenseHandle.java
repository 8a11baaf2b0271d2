/*
 * Test-side view of a license agreement: it reads the displayed text, accepts or rejects, and
 * reports acceptance, whether reading to the end is required and whether that has happened.
 */
package com.install4j.api.test.formcomponents;

import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public interface LicenseHandle extends FormComponentHandle {
    @NotNull String getDisplayedText();

    @NotNull LicenseHandle accept();

    @NotNull LicenseHandle reject();

    boolean isAccepted();

    boolean isReadAllRequired();

    boolean hasBeenScrolledToBottom();

    @NotNull LicenseHandle scrollToBottom();

    /**
     * Overload that takes a java.time.Duration as a time limit, next to the form without a
     * parameter.
     */
    @NotNull LicenseHandle scrollToBottom(@NotNull Duration timeout);

    @Override
    @NotNull LicenseHandle assertEnabled();

    @Override
    @NotNull LicenseHandle assertDisabled();

    @Override
    @NotNull LicenseHandle assertVisible();

    @Override
    @NotNull LicenseHandle assertInvisible();
}
