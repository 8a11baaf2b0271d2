/*
 * Implements the dropdown list handle by forwarding calls to the inherited helpers. getItems and
 * getSelectedItem return what invoke yields. Selection by text or index and assertSelectedItem go
 * through invokeVoid and return a DropdownListHandle for chaining. The calls match those of
 * ComboBoxHandleProxy, except that there is no enterText.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.DropdownListHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DropdownListHandleProxy extends FormComponentHandleProxy<DropdownListHandle> implements DropdownListHandle {

    public DropdownListHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getItems() {
        return invoke(DropdownListHandle::getItems);
    }

    @Override
    public @NotNull String getSelectedItem() {
        return invoke(DropdownListHandle::getSelectedItem);
    }

    @Override
    public @NotNull DropdownListHandle selectItem(@NotNull String item) {
        return invokeVoid(impl -> impl.selectItem(item));
    }

    @Override
    public @NotNull DropdownListHandle selectIndex(int index) {
        // The int index is captured unchanged; this code does no range check, so any bounds
        // handling for an index such as -1 or one past the last item is left to the forwarded
        // handle.
        return invokeVoid(impl -> impl.selectIndex(index));
    }

    @Override
    public @NotNull DropdownListHandle assertSelectedItem(@NotNull String expected) {
        return invokeVoid(impl -> impl.assertSelectedItem(expected));
    }

}
