/*
 * Test handle for a form button whose configuration object is a JButton. The button fixture is
 * found once in the frame fixture by identity. A click is refused when the button is disabled;
 * otherwise it runs through the window-activating click path. Every assertion returns the handle
 * so calls can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.exceptions.FormComponentDisabledException;
import com.install4j.api.test.formcomponents.ButtonHandle;
import com.install4j.runtime.beans.formcomponents.ButtonComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JButtonFixture;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

public final class ButtonHandleImpl extends AbstractHandle<JButton> implements ButtonHandle {

    private final String id;
    private final JButtonFixture fixture;

    public ButtonHandleImpl(@NotNull String id, @NotNull ButtonComponent buttonComponent, @NotNull FrameFixture frameFixture) {
        // The cast assumes the configuration object is a JButton. Any other type fails here with
        // ClassCastException.
        super((JButton) buttonComponent.getConfigurationObject());
        this.id = id;

        // widget has already been set by the super constructor, so the matcher targets the cast
        // button.
        fixture = frameFixture.button(Fixtures.referenceMatcher(widget, JButton.class));
    }

    @Override
    protected String describe() {
        return "form button '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public String getText() {
        // A null text from the fixture is reported as "".
        String text = fixture.text();
        return text == null ? "" : text;
    }

    @Override
    @NotNull
    public ButtonHandle click() {
        // A disabled button fails with FormComponentDisabledException, not an AssertionError, and
        // no click is attempted.
        if (!isEnabled()) {
            throw new FormComponentDisabledException(describe() + " is disabled");
        }
        // fixture::click only runs after TestRobot.performClick has activated the window on
        // Windows, or after the click delay elsewhere.
        performClick(fixture::click);
        return this;
    }

    @Override
    @NotNull
    public ButtonHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public ButtonHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public ButtonHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public ButtonHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
