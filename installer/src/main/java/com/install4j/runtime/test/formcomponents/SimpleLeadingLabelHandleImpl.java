/*
 * Gives installer tests read access to the text of a form component's leading label, plus enabled
 * and visible checks inherited from AbstractHandle. The label widget must exist when the handle is
 * built, and construction fails otherwise, so every later call can rely on a non-null widget. Text
 * is read on the EDT, and null text is reported as an empty string.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.SimpleLeadingLabelHandle;
import com.install4j.runtime.beans.formcomponents.SimpleLeadingLabelComponent;
import com.install4j.runtime.test.TestRobot;

import java.util.Objects;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link SimpleLeadingLabelComponent}, whose rendered label is a plain
 * {@link javax.swing.JLabel}.
 */
public final class SimpleLeadingLabelHandleImpl extends AbstractHandle<JLabel> implements SimpleLeadingLabelHandle {

    private final String id;

    public SimpleLeadingLabelHandleImpl(@NotNull String id,
                                        @NotNull SimpleLeadingLabelComponent simpleLeadingLabelComponent) {
        // The static check runs before super() stores the widget, so a missing label fails here
        // with a message naming the id.
        super(requireLeadingLabel(simpleLeadingLabelComponent, id));
        this.id = id;
    }

    private static JLabel requireLeadingLabel(SimpleLeadingLabelComponent c, String id) {
        JLabel label = c.getLeadingLabel();
        // Null means the component rendered no label widget. The message names the two component
        // settings to set so that one is rendered.
        if (label == null) {
            throw new InstallerTestException(
                    "Simple leading label '" + id + "' has no rendered label widget, set labelText or "
                            + "labelIconFile on the form component");
        }
        return label;
    }

    @Override
    protected String describe() {
        return "simple leading label '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public String getText() {
        String t = TestRobot.callOnEdt(widget::getText);
        // Maps null to an empty string, so assertText("") passes for a label with no text.
        return t == null ? "" : t;
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertText(@NotNull String expected) {
        String actual = getText();
        // An exact, case-sensitive comparison against the displayed text.
        if (!Objects.equals(expected, actual))
            throw new AssertionError("Expected " + describe() + " to display \"" + expected
                    + "\" but was \"" + actual + "\"");
        return this;
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public SimpleLeadingLabelHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
