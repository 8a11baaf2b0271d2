/*
 * Generic test handle that knows a form component only through the FormComponent interface. Apart
 * from its id, it exposes only the enabled and visible state, read from the component through
 * TestRobot.callOnEdt. The matching assertions throw AssertionError naming the id and return this
 * for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.test.formcomponents.FormComponentHandle;
import com.install4j.runtime.test.TestRobot;

import org.jetbrains.annotations.NotNull;

public final class FormComponentHandleImpl implements FormComponentHandle {

    private final String id;
    private final FormComponent formComponent;

    /**
     * Unlike the other handles, it takes no frame fixture, because it never clicks or types; no
     * check is made here for null arguments.
     */
    public FormComponentHandleImpl(String id, FormComponent formComponent){
        this.id = id;
        this.formComponent = formComponent;
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(formComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(formComponent::isVisible);
    }

    @Override
    public FormComponentHandle assertEnabled() {
        // Each assertion reads the state again, so it reflects the form at the moment of the call.
        if (!isEnabled()) {
            throw new AssertionError("Expected form component '" + id + "' to be enabled");
        }
        return this;
    }

    @Override
    public FormComponentHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected form component '" + id + "' to be disabled");
        }
        return this;
    }

    @Override
    public FormComponentHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected form component '" + id + "' to be visible");
        }
        return this;
    }

    @Override
    public FormComponentHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected form component '" + id + "' to be invisible");
        }
        return this;
    }
}
