/*
 * Test-side view of a list: it reads its items and the current selection, selects by value or
 * index, and asserts the selected item.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListHandle extends FormComponentHandle {
    @NotNull List<String> getItems();

    @NotNull String getSelectedItem();

    /**
     * Returns a list rather than one string, so a selection of several items can be read in full.
     */
    @NotNull List<String> getSelectedItems();

    @NotNull ListHandle selectItem(@NotNull String item);

    @NotNull ListHandle selectIndex(int index);

    @NotNull ListHandle assertSelectedItem(@NotNull String item);

    @Override
    @NotNull ListHandle assertEnabled();

    @Override
    @NotNull ListHandle assertDisabled();

    @Override
    @NotNull ListHandle assertVisible();

    @Override
    @NotNull ListHandle assertInvisible();
}
