/*
 * Wraps an installer form check box for tests. The constructor takes the JCheckBox from the form
 * component and binds an AssertJ Swing fixture to it through the frame fixture. Queries read the
 * box on the EDT, changes go through the fixture inside performClick, and the setters and asserts
 * return this so calls can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.CheckBoxHandle;
import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JCheckBoxFixture;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

public final class CheckBoxHandleImpl extends AbstractHandle<JCheckBox> implements CheckBoxHandle {

    private final String id;
    private final JCheckBoxFixture fixture;

    public CheckBoxHandleImpl(@NotNull String id, @NotNull CheckboxComponent checkboxComponent, @NotNull FrameFixture frameFixture) {
        // The form component's configuration object becomes the handle's JCheckBox, which the
        // inherited checks and describe() read.
        super(checkboxComponent.getConfigurationObject());
        this.id = id;

        // The matcher is built from widget, so the super call must have set widget before this
        // lookup.
        fixture = frameFixture.checkBox(Fixtures.referenceMatcher(widget, JCheckBox.class));
    }

    @Override
    protected String describe() {
        String text = widget.getText();
        return "form check box '" + id + "'" + (text == null || text.isEmpty() ? "" : " (" + text + ")");
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        // Read on the EDT, like the inherited enabled and visible checks.
        return TestRobot.callOnEdt(widget::isSelected);
    }

    @Override
    @NotNull
    public CheckBoxHandle setSelected(boolean selected) {
        // No enabled check is made here. The requested state is passed to the fixture, and the
        // click goes through window activation on Windows.
        performClick(() -> fixture.check(selected));
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle toggle() {
        // A single click, so the result depends on the state before the call.
        performClick(fixture::click);
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertSelected() {
        // The state is read afresh on each call, so the assertion reflects the box at this moment.
        if (!isSelected()) {
            throw new AssertionError("Expected " + describe() + " to be selected");
        }
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertNotSelected() {
        if (isSelected()) {
            throw new AssertionError("Expected " + describe() + " to not be selected");
        }
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertEnabled() {
        // The enabled, disabled, visible and invisible asserts delegate to the inherited checks
        // and only add chaining.
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public CheckBoxHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
