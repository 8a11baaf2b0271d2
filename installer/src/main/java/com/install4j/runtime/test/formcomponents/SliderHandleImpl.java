/*
 * Lets installer tests read and change a form slider. Value, minimum and maximum are read from the
 * JSlider on the EDT. setValue moves the slider through an assertj-swing fixture that was found in
 * the frame from the same widget instance. Asserts return this so calls can be chained, and
 * enabled and visible checks come from AbstractHandle.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.exceptions.FormComponentDisabledException;
import com.install4j.api.test.formcomponents.SliderHandle;
import com.install4j.runtime.beans.formcomponents.SliderComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JSliderFixture;

import javax.swing.JSlider;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link SliderComponent}. Wraps an assertj-swing {@code JSliderFixture}.
 */
public final class SliderHandleImpl extends AbstractHandle<JSlider> implements SliderHandle {

    private final String id;

    /**
     * Built once in the constructor and used only by setValue.
     */
    private final JSliderFixture fixture;

    public SliderHandleImpl(@NotNull String id, @NotNull SliderComponent sliderComponent,
                            @NotNull FrameFixture frameFixture) {
        super((JSlider) sliderComponent.getConfigurationObject());
        this.id = id;
        // Uses widget, which super() has just set from the component's configuration object.
        this.fixture = frameFixture.slider(Fixtures.referenceMatcher(widget, JSlider.class));
    }

    @Override
    protected String describe() {
        return "form slider '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    public int getValue() {
        return TestRobot.callOnEdt(widget::getValue);
    }

    @Override
    public int getMinValue() {
        return TestRobot.callOnEdt(widget::getMinimum);
    }

    @Override
    public int getMaxValue() {
        return TestRobot.callOnEdt(widget::getMaximum);
    }

    @Override
    @NotNull
    public SliderHandle setValue(int value) {
        // Throws FormComponentDisabledException instead of sliding a disabled slider. The enabled
        // state comes from the inherited isEnabled.
        if (!isEnabled()) throw new FormComponentDisabledException(describe() + " is disabled");
        fixture.slideTo(value);
        return this;
    }

    @Override
    @NotNull
    public SliderHandle assertValue(int expected) {
        int actual = getValue();
        // Compares the ints directly. For example, expected 50 with the slider at 48 fails with
        // "value to be 50 but was 48".
        if (actual != expected)
            throw new AssertionError("Expected " + describe() + " value to be " + expected + " but was " + actual);
        return this;
    }

    @Override
    @NotNull
    public SliderHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public SliderHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public SliderHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public SliderHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
