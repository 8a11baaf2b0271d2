/*
 * Implements the combo box handle by forwarding each call to the inherited invoke helpers.
 * getItems and getSelectedItem return whatever invoke yields. The selecting, text-entry and
 * assertion calls go through invokeVoid, whose ComboBoxHandle result allows chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ComboBoxHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ComboBoxHandleProxy extends FormComponentHandleProxy<ComboBoxHandle> implements ComboBoxHandle {

    public ComboBoxHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getItems() {
        return invoke(ComboBoxHandle::getItems);
    }

    @Override
    public @NotNull String getSelectedItem() {
        return invoke(ComboBoxHandle::getSelectedItem);
    }

    @Override
    public @NotNull ComboBoxHandle selectItem(@NotNull String item) {
        // Selects by item text; selectIndex below selects by position. Each only captures its
        // argument in a lambda that runs against whichever ComboBoxHandle the helper passes in.
        return invokeVoid(impl -> impl.selectItem(item));
    }

    @Override
    public @NotNull ComboBoxHandle selectIndex(int index) {
        return invokeVoid(impl -> impl.selectIndex(index));
    }

    @Override
    public @NotNull ComboBoxHandle enterText(@NotNull String text) {
        // Text entry is forwarded as its own call, separate from selectItem, so the proxy does no
        // matching of the text against getItems.
        return invokeVoid(impl -> impl.enterText(text));
    }

    @Override
    public @NotNull ComboBoxHandle assertSelectedItem(@NotNull String expected) {
        return invokeVoid(impl -> impl.assertSelectedItem(expected));
    }

}
