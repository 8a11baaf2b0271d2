/*
 * Implements the component selector handle by forwarding every call to the inherited invoke
 * helpers. The per-component queries each capture a component id in a lambda and return the
 * boolean that invoke yields. setSelected and selectOnly go through invokeVoid and return a
 * ComponentSelectorHandle for chaining.
 */
package com.install4j.runtime.test.proxy.formcomponents;

import com.install4j.api.test.formcomponents.ComponentSelectorHandle;
import com.install4j.runtime.test.proxy.HandleRegistration;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ComponentSelectorHandleProxy extends FormComponentHandleProxy<ComponentSelectorHandle> implements ComponentSelectorHandle {

    public ComponentSelectorHandleProxy(@NotNull AbstractSessionProxy session, @NotNull HandleRegistration registration) {
        super(session, registration);
    }

    @Override
    public @NotNull List<String> getSelectedComponentIds() {
        return invoke(ComponentSelectorHandle::getSelectedComponentIds);
    }

    @Override
    public boolean isSelected(@NotNull String componentId) {
        // The id is neither checked nor looked up here; it is captured as given and evaluated only
        // by the handle the lambda receives.
        return invoke(impl -> impl.isSelected(componentId));
    }

    @Override
    public boolean isComponentVisible(@NotNull String componentId) {
        return invoke(impl -> impl.isComponentVisible(componentId));
    }

    @Override
    public boolean isChangeable(@NotNull String componentId) {
        return invoke(impl -> impl.isChangeable(componentId));
    }

    @Override
    public @NotNull ComponentSelectorHandle setSelected(@NotNull String componentId, boolean selected) {
        return invokeVoid(impl -> impl.setSelected(componentId, selected));
    }

    @Override
    public @NotNull ComponentSelectorHandle selectOnly(@NotNull String... componentIds) {
        // The varargs array is captured as the same array object. When selectOnly is called with
        // no arguments, Java supplies an empty array, and that empty array is what is forwarded.
        return invokeVoid(impl -> impl.selectOnly(componentIds));
    }

}
