/*
 * Test handle for a key-value pair form component. It reads the label's text on the EDT and
 * asserts it by exact string equality, and it delegates the enabled and visible checks to the
 * inherited helpers. Each assertion returns the handle so checks can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.KeyValuePairHandle;
import com.install4j.runtime.beans.formcomponents.KeyValuePairComponent;
import com.install4j.runtime.test.TestRobot;

import java.util.Objects;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * KeyValuePair displays a key and a value. This handle targets the value label, which is the
 * part tests typically want to assert on.
 */
public final class KeyValuePairHandleImpl extends AbstractHandle<JLabel> implements KeyValuePairHandle {

    private final String id;

    public KeyValuePairHandleImpl(@NotNull String id, @NotNull KeyValuePairComponent keyValueComponent) {
        // The configuration object must be a JLabel; getValueText and assertValue read only this
        // label.
        super((JLabel) keyValueComponent.getConfigurationObject());
        this.id = id;
    }

    @Override
    protected String describe() {
        return "key-value pair '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getValueText() {
        // The text is read on the EDT, and null becomes "".
        String text = TestRobot.callOnEdt(widget::getText);
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public KeyValuePairHandle assertValue(@NotNull String expected) {
        String actual = getValueText();
        // The match is exact and case-sensitive, with no trimming, so "10 MB" fails against "10 MB
        // ". Because actual is never null, an empty label matches only the expected value "".
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected " + describe() + " value to be \"" + expected + "\" but was \"" + actual + "\"");
        }
        return this;
    }

    @NotNull
    @Override
    public KeyValuePairHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public KeyValuePairHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public KeyValuePairHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public KeyValuePairHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
