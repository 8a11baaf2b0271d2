/*
 * Test-side view of a combo box: getItems and getSelectedItem read its string items, selectItem
 * and selectIndex pick one, and enterText types free text, which DropdownListHandle does not
 * offer.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ComboBoxHandle extends FormComponentHandle {
    @NotNull List<String> getItems();

    @NotNull String getSelectedItem();

    @NotNull ComboBoxHandle selectItem(@NotNull String item);

    @NotNull ComboBoxHandle selectIndex(int index);

    @NotNull ComboBoxHandle enterText(@NotNull String text);

    @NotNull ComboBoxHandle assertSelectedItem(@NotNull String item);

    /**
     * Narrowed return types keep combo-box methods reachable after an assertion in a chain.
     */
    @Override
    @NotNull ComboBoxHandle assertEnabled();

    @Override
    @NotNull ComboBoxHandle assertDisabled();

    @Override
    @NotNull ComboBoxHandle assertVisible();

    @Override
    @NotNull ComboBoxHandle assertInvisible();
}
