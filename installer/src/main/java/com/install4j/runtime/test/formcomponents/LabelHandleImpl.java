/*
 * Test handle for a form label that reads the label text on the EDT and asserts it by exact
 * equality, delegating the enabled and visible checks to the inherited helpers.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.LabelHandle;
import com.install4j.runtime.beans.formcomponents.LabelComponent;
import com.install4j.runtime.test.TestRobot;

import java.util.Objects;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Each assertion returns the handle, so checks chain, as in assertVisible().assertText("Ready").
 */
public final class LabelHandleImpl extends AbstractHandle<JLabel> implements LabelHandle {

    private final String id;

    public LabelHandleImpl(@NotNull String id, @NotNull LabelComponent labelComponent) {
        super((JLabel) labelComponent.getConfigurationObject());
        this.id = id;
    }

    @Override
    protected String describe() {
        return "form label '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getText() {
        // JLabel text is read on the EDT, and null becomes "" so that assertText always compares
        // against a string.
        String text = TestRobot.callOnEdt(widget::getText);
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public LabelHandle assertText(@NotNull String expected) {
        String actual = getText();
        // The comparison is made against the label's text exactly as set, so a label whose text is
        // HTML markup must be matched against that markup.
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected " + describe() + " to display \"" + expected + "\" but was \"" + actual + "\"");
        }
        return this;
    }

    @NotNull
    @Override
    public LabelHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public LabelHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public LabelHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public LabelHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
