/*
 * Test-side view of a dropdown list: getItems and getSelectedItem read it as strings, selectItem
 * and selectIndex change the choice, and assertSelectedItem checks it; unlike ComboBoxHandle, it
 * has no text entry.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DropdownListHandle extends FormComponentHandle {
    @NotNull List<String> getItems();

    @NotNull String getSelectedItem();

    @NotNull DropdownListHandle selectItem(@NotNull String item);

    @NotNull DropdownListHandle selectIndex(int index);

    @NotNull DropdownListHandle assertSelectedItem(@NotNull String item);

    @Override
    @NotNull DropdownListHandle assertEnabled();

    @Override
    @NotNull DropdownListHandle assertDisabled();

    @Override
    @NotNull DropdownListHandle assertVisible();

    @Override
    @NotNull DropdownListHandle assertInvisible();
}
