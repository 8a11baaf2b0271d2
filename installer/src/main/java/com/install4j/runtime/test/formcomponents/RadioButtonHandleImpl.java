/*
 * Drives a single form radio button in installer tests. Selection is read on the EDT, and the
 * button is selected by clicking through an assertj-swing fixture. Enabled and visible checks come
 * from AbstractHandle. The component's configuration object is handed to AbstractHandle, which
 * exposes it as widget, and the fixture is located in the frame from that same widget instance, so
 * reads and clicks refer to one button.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.RadioButtonHandle;
import com.install4j.runtime.beans.formcomponents.SingleRadiobuttonComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JRadioButtonFixture;

import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link SingleRadiobuttonComponent}, rendered as a {@link javax.swing.JRadioButton}.
 */
public final class RadioButtonHandleImpl extends AbstractHandle<JRadioButton> implements RadioButtonHandle {

    private final String id;
    private final SingleRadiobuttonComponent radioButtonComponent;
    private final JRadioButtonFixture fixture;

    public RadioButtonHandleImpl(@NotNull String id, @NotNull SingleRadiobuttonComponent radioButtonComponent,
                                 @NotNull FrameFixture frameFixture) {
        super((JRadioButton) radioButtonComponent.getConfigurationObject());
        this.id = id;
        this.radioButtonComponent = radioButtonComponent;
        // This must run after super() has set widget. The matcher is built from the widget
        // instance, not from a name or a label.
        this.fixture = frameFixture.radioButton(Fixtures.referenceMatcher(widget, JRadioButton.class));
    }

    @Override
    protected String describe() {
        // The label suffix is added only when the label is non-null and non-empty. For example, id
        // "opt" with label "Yes" gives radio button 'opt' (Yes), and with no label it gives radio
        // button 'opt'.
        String label = radioButtonComponent.getRadioButtonLabel();
        return "radio button '" + id + "'" + (label == null || label.isEmpty() ? "" : " (" + label + ")");
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return TestRobot.callOnEdt(widget::isSelected);
    }

    @Override
    @NotNull
    public RadioButtonHandle select() {
        // Selects through a fixture click rather than setSelected() so the button's listeners fire.
        performClick(fixture::check);
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertSelected() {
        // Selection is read once on the EDT; assertNotSelected is the exact negation of this
        // check.
        if (!isSelected())
            throw new AssertionError("Expected " + describe() + " to be selected");
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertNotSelected() {
        if (isSelected())
            throw new AssertionError("Expected " + describe() + " to not be selected");
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
