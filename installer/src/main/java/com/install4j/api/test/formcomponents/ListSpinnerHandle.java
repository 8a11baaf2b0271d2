/*
 * Test-side view of a list spinner over string items: a test can read the selected item or its
 * index, pick by value or index, and step with increment and decrement.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListSpinnerHandle extends FormComponentHandle {
    @NotNull List<String> getItems();

    @NotNull String getSelectedItem();

    /**
     * Returns a primitive int, unlike getSelectedItem, so the position can be compared directly
     * with the selectIndex argument.
     */
    int getSelectedIndex();

    @NotNull ListSpinnerHandle selectItem(@NotNull String item);

    @NotNull ListSpinnerHandle selectIndex(int index);

    @NotNull ListSpinnerHandle increment();

    @NotNull ListSpinnerHandle decrement();

    @NotNull ListSpinnerHandle assertSelectedItem(@NotNull String item);

    @Override
    @NotNull ListSpinnerHandle assertEnabled();

    @Override
    @NotNull ListSpinnerHandle assertDisabled();

    @Override
    @NotNull ListSpinnerHandle assertVisible();

    @Override
    @NotNull ListSpinnerHandle assertInvisible();
}
