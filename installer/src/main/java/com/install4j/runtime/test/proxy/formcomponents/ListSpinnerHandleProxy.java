/*
 * Drives a spinner over a fixed list of strings for tests: reading the items and the current
 * selection, selecting by text or by index, stepping up or down, and asserting the selected item.
 * Getters go through invoke. Every action returns the handle type via invokeVoid so calls can be
 * chained.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ListSpinnerHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListSpinnerHandleProxy extends FormComponentHandleProxy<ListSpinnerHandle> implements ListSpinnerHandle {

    public ListSpinnerHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getItems() {
        return invoke(ListSpinnerHandle::getItems);
    }

    @Override
    public @NotNull String getSelectedItem() {
        return invoke(ListSpinnerHandle::getSelectedItem);
    }

    @Override
    public int getSelectedIndex() {
        // Returns the position as a primitive int, while getSelectedItem returns the text of the
        // selection.
        return invoke(ListSpinnerHandle::getSelectedIndex);
    }

    @Override
    public @NotNull ListSpinnerHandle selectItem(@NotNull String item) {
        return invokeVoid(l -> l.selectItem(item));
    }

    @Override
    public @NotNull ListSpinnerHandle selectIndex(int index) {
        // The index reaches the handle unchanged, with no bound check here.
        return invokeVoid(l -> l.selectIndex(index));
    }

    @Override
    public @NotNull ListSpinnerHandle increment() {
        // increment and decrement take no argument and check no bound in this class.
        return invokeVoid(ListSpinnerHandle::increment);
    }

    @Override
    public @NotNull ListSpinnerHandle decrement() {
        return invokeVoid(ListSpinnerHandle::decrement);
    }

    @Override
    public @NotNull ListSpinnerHandle assertSelectedItem(@NotNull String expectedItem) {
        // Compares by item text, not by index.
        return invokeVoid(l -> l.assertSelectedItem(expectedItem));
    }
}
