/*
 * Test handle for a date text field on a form. Typing, clearing and text assertions come from
 * AbstractTextEditableHandle, while date reads and writes go straight to the field's value. Both
 * date methods cast the widget to JFormattedTextField and run through TestRobot.callOnEdt. Each
 * mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.DateTextFieldHandle;
import com.install4j.runtime.beans.formcomponents.DateTextfieldComponent;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DateTextFieldHandleImpl extends AbstractTextEditableHandle<JTextField> implements DateTextFieldHandle {

    private final String id;

    public DateTextFieldHandleImpl(@NotNull String id, @NotNull DateTextfieldComponent dateComponent, @NotNull FrameFixture frameFixture) {
        // The field is stored as a JTextField for the superclass, but getDate and setDate need the
        // same object to be a JFormattedTextField, or their casts throw ClassCastException.
        super((JTextField) dateComponent.getConfigurationObject(), frameFixture);
        this.id = id;
    }

    @Override
    protected String describe() {
        return "form date text field '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public Date getDate() {
        return TestRobot.callOnEdt(() -> {
            Object value = ((JFormattedTextField) widget).getValue();
            // Any value that is not a Date, including null from an empty field, yields null, which
            // is why this getter is @Nullable.
            return value instanceof Date ? (Date) value : null;
        });
    }

    @Override
    @NotNull
    public DateTextFieldHandle setText(@NotNull String text) {
        doSetText(text);
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle setDate(@NotNull Date date) {
        // The callable returns null only because callOnEdt expects a result. setValue assigns the
        // value directly and does not go through the text input that setText uses.
        TestRobot.callOnEdt(() -> {
            ((JFormattedTextField) widget).setValue(date);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle clear() {
        doClear();
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle assertText(@NotNull String expected) {
        checkText(expected);
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public DateTextFieldHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
