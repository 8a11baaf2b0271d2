/*
 * Forwards queries and selections for a group of radio buttons, addressed by label or by index, to
 * an implementation of the same interface through the inherited invoke and invokeVoid helpers.
 * Lambdas capture the arguments and pass them on unchanged.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.RadioButtonsHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RadioButtonsHandleProxy extends FormComponentHandleProxy<RadioButtonsHandle> implements RadioButtonsHandle {

    public RadioButtonsHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    @NotNull
    public List<String> getLabels() {
        // The list is returned exactly as invoke yields it, and no copy is made here.
        return invoke(RadioButtonsHandle::getLabels);
    }

    @Override
    @NotNull
    public String getSelectedLabel() {
        return invoke(RadioButtonsHandle::getSelectedLabel);
    }

    @Override
    public int getSelectedIndex() {
        return invoke(RadioButtonsHandle::getSelectedIndex);
    }

    @Override
    @NotNull
    public RadioButtonsHandle selectLabel(@NotNull String label) {
        return invokeVoid(impl -> impl.selectLabel(label));
    }

    @Override
    @NotNull
    public RadioButtonsHandle selectIndex(int index) {
        // No range check on the index is done here, so an index outside the labels list reaches
        // the implementation as given.
        return invokeVoid(impl -> impl.selectIndex(index));
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertSelectedLabel(@NotNull String label) {
        return invokeVoid(impl -> impl.assertSelectedLabel(label));
    }
}
