package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a user selector form component.
 */
public interface UserSelectorHandle extends FormComponentHandle {

    /**
     * Returns the currently displayed value of the user selector.
     */
    @NotNull
    String getDisplayedText();

    /**
     * Returns the SIDs of the current selection.
     */
    @NotNull
    String[] getSelectedSids();

    /**
     * Returns whether the create user button is shown.
     */
    boolean isCreateButtonShown();

    /**
     * Clicks the browse button.
     */
    @NotNull
    UserSelectorHandle clickBrowse();

    /**
     * Clicks the create user button.
     */
    @NotNull
    UserSelectorHandle clickCreateUser();

    /**
     * Overridden only to return UserSelectorHandle, so assertEnabled().clickBrowse() chains
     * without a cast. The three assertion overrides below do the same.
     */
    @NotNull
    @Override
    UserSelectorHandle assertEnabled();

    @NotNull
    @Override
    UserSelectorHandle assertDisabled();

    @NotNull
    @Override
    UserSelectorHandle assertVisible();

    @NotNull
    @Override
    UserSelectorHandle assertInvisible();
}
