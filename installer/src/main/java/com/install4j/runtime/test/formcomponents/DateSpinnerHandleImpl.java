/*
 * Lets installer tests read, set and check a date spinner on a form. The spinner is the form
 * component's configuration object, and a JSpinnerFixture built from that widget makes the
 * selections. Reads go through TestRobot.callOnEdt, and assertions compare the value read against
 * the expected one and throw AssertionError on a mismatch. Every mutator and assertion returns
 * this, so calls can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.DateSpinnerHandle;
import com.install4j.runtime.beans.formcomponents.DateSpinnerComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JSpinnerFixture;

import java.util.Date;
import java.util.Objects;

import javax.swing.JSpinner;

import org.jetbrains.annotations.NotNull;

public final class DateSpinnerHandleImpl extends AbstractHandle<JSpinner> implements DateSpinnerHandle {

    private final String id;
    private final JSpinnerFixture fixture;

    public DateSpinnerHandleImpl(@NotNull String id, @NotNull DateSpinnerComponent dateSpinnerComponent, @NotNull FrameFixture frameFixture) {
        // The configuration object must be a JSpinner, otherwise this cast throws
        // ClassCastException before any fixture is built.
        super((JSpinner) dateSpinnerComponent.getConfigurationObject());
        this.id = id;
        // The matcher is built from the widget reference the superclass stored, so this line
        // depends on super having run first.
        this.fixture = frameFixture.spinner(Fixtures.referenceMatcher(widget, JSpinner.class));
    }

    @Override
    protected String describe() {
        return "form date spinner '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public Date getDate() {
        Object value = TestRobot.callOnEdt(widget::getValue);
        // A null value also fails this instanceof check, so an empty spinner raises AssertionError
        // instead of returning null.
        if (!(value instanceof Date)) {
            throw new AssertionError(describe() + " value is not a Date: " + value);
        }
        return (Date) value;
    }

    @Override
    @NotNull
    public DateSpinnerHandle setDate(@NotNull Date date) {
        // The fixture makes the selection instead of calling setValue on the widget.
        fixture.select(date);
        return this;
    }

    @Override
    @NotNull
    public DateSpinnerHandle assertDate(@NotNull Date expected) {
        Date actual = getDate();
        // Date.equals compares millisecond values, so two dates on the same day with different
        // times of day fail this check.
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected " + describe() + " value to be " + expected + " but was " + actual);
        }
        return this;
    }

    @Override
    @NotNull
    public DateSpinnerHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public DateSpinnerHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public DateSpinnerHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public DateSpinnerHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
