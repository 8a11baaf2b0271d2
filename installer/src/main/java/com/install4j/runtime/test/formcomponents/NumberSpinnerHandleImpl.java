/*
 * Test handle for a number spinner form component. The current value comes from the JSpinner
 * itself through TestRobot.callOnEdt. The bounds come from the form component's configured min and
 * max, not from the spinner model. Changes go through the JSpinnerFixture found in the frame at
 * construction, and every mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.NumberSpinnerHandle;
import com.install4j.runtime.beans.formcomponents.NumberSpinnerComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JSpinnerFixture;

import javax.swing.JSpinner;

import org.jetbrains.annotations.NotNull;

public final class NumberSpinnerHandleImpl extends AbstractHandle<JSpinner> implements NumberSpinnerHandle {
  private final String id;
  /**
   * Kept only for the configured bounds read by getMinValue and getMaxValue.
   */
  private final NumberSpinnerComponent spinnerComponent;
  private final JSpinnerFixture fixture;

  public NumberSpinnerHandleImpl(@NotNull String id, @NotNull NumberSpinnerComponent spinnerComponent, @NotNull FrameFixture frameFixture) {
    super((JSpinner) spinnerComponent.getConfigurationObject());
    this.id = id;
    this.spinnerComponent = spinnerComponent;
    this.fixture = frameFixture.spinner(Fixtures.referenceMatcher(widget, JSpinner.class));
  }

  @Override
  protected String describe() {
    return "form number spinner '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public int getValue() {
    // Accepts any Number the model holds; intValue drops a fraction, so 3.7 reads as 3.
    return TestRobot.callOnEdt(() -> ((Number) widget.getValue()).intValue());
  }

  @Override
  public int getMinValue() {
    // These are configured values, so they need not match the limits of the spinner's model.
    return spinnerComponent.getMinValue();
  }

  @Override
  public int getMaxValue() {
    return spinnerComponent.getMaxValue();
  }

  @Override
  public @NotNull NumberSpinnerHandle setValue(int value) {
    // The int is boxed to an Integer and handed to the fixture; no range check against getMinValue
    // or getMaxValue happens here.
    fixture.select(value);
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle increment() {
    fixture.increment();
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle decrement() {
    fixture.decrement();
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle assertValue(int expected) {
    int actual = getValue();
    // Compares the whole-number value from getValue, so a held 3.7 passes for an expected 3.
    if (actual != expected) {
      throw new AssertionError("Expected " + describe() + " value to be " + expected + " but was " + actual);
    }
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull NumberSpinnerHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
