/*
 * Test handle for the dark mode switcher. It does not extend AbstractHandle: it keeps the
 * component's toggle button and the frame fixture, and implements its own enabled and visible
 * reads and assertions. A click builds a fixture for the button each time and runs through
 * TestRobot.performClick. Dark mode itself is read globally through UiUtil.isDarkUi on the EDT,
 * not from the button.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.UiUtil;
import com.install4j.api.test.formcomponents.DarkModeSwitcherHandle;
import com.install4j.runtime.beans.formcomponents.DarkModeSwitcherComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JButtonFixture;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

public final class DarkModeSwitcherHandleImpl implements DarkModeSwitcherHandle {

    private final String id;
    private final DarkModeSwitcherComponent darkModeSwitcherComponent;
    private final JButton toggleButton;
    private final FrameFixture frameFixture;

    public DarkModeSwitcherHandleImpl(@NotNull String id, @NotNull DarkModeSwitcherComponent darkModeSwitcherComponent, @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.darkModeSwitcherComponent = darkModeSwitcherComponent;
        // The button is taken once here. Clicks and state reads all use this same instance.
        this.toggleButton = darkModeSwitcherComponent.getButton();
        this.frameFixture = frameFixture;
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public DarkModeSwitcherHandle click() {
        // A new fixture, matched by identity, is created on each click instead of being kept in a
        // field.
        JButtonFixture fixture = frameFixture.button(Fixtures.referenceMatcher(toggleButton, JButton.class));
        // The toggle button is passed as the component so its window is activated on Windows
        // before the fixture clicks.
        TestRobot.performClick(toggleButton, fixture::click);
        return this;
    }

    @Override
    public boolean isDarkMode() {
        // isDarkUi reports the current UI mode as a whole, not a value stored in this switcher.
        return TestRobot.callOnEdt(UiUtil::isDarkUi);
    }

    @Override
    public boolean isDarkModeSwitchingSupported() {
        // Support comes from the switcher component, not from the button.
        return TestRobot.callOnEdt(darkModeSwitcherComponent::isDarkModeSwitchingSupported);
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(toggleButton::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(toggleButton::isVisible);
    }

    @NotNull
    @Override
    public DarkModeSwitcherHandle assertEnabled() {
        // Messages are built from the id directly because this class has no describe().
        if (!isEnabled()) {
            throw new AssertionError("Expected dark mode switcher '" + id + "' to be enabled");
        }
        return this;
    }

    @NotNull
    @Override
    public DarkModeSwitcherHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected dark mode switcher '" + id + "' to be disabled");
        }
        return this;
    }

    @NotNull
    @Override
    public DarkModeSwitcherHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected dark mode switcher '" + id + "' to be visible");
        }
        return this;
    }

    @NotNull
    @Override
    public DarkModeSwitcherHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected dark mode switcher '" + id + "' to be invisible");
        }
        return this;
    }
}
