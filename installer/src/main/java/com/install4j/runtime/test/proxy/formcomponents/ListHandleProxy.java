/*
 * Lets tests read a list's items and its selection, and select by text or by position.
 * getSelectedItem returns a single string, while getSelectedItems returns a List; both are fetched
 * through invoke. Selection and assertion calls go through invokeVoid with their argument captured
 * in a lambda.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ListHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListHandleProxy extends FormComponentHandleProxy<ListHandle> implements ListHandle {

    public ListHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getItems() {
        return invoke(ListHandle::getItems);
    }

    @Override
    public @NotNull String getSelectedItem() {
        return invoke(ListHandle::getSelectedItem);
    }

    @Override
    public @NotNull List<String> getSelectedItems() {
        return invoke(ListHandle::getSelectedItems);
    }

    @Override
    public @NotNull ListHandle selectItem(@NotNull String item) {
        // Selects by item text; selectIndex below selects by position instead.
        return invokeVoid(l -> l.selectItem(item));
    }

    @Override
    public @NotNull ListHandle selectIndex(int index) {
        // The index is passed on as given; this class does no range check, so any out-of-range
        // handling is up to the handle.
        return invokeVoid(l -> l.selectIndex(index));
    }

    @Override
    public @NotNull ListHandle assertSelectedItem(@NotNull String expectedItem) {
        return invokeVoid(l -> l.assertSelectedItem(expectedItem));
    }
}
