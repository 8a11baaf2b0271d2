/*
 * Test handle for an installation scope chooser. It selects a scope by checking one of two radio
 * buttons through AssertJ Swing fixtures, and it reads the resulting scope, enabled state and
 * visible state from the form component on the EDT. Unlike most handles here, it does not extend
 * AbstractHandle, so it implements its own assertions, each of which throws an AssertionError that
 * names the chooser's id. Both buttons and their fixtures are fixed at construction, and the
 * selectors and queries that share them can be called in any order.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.InstallationScopeChooserHandle;
import com.install4j.runtime.beans.formcomponents.InstallationScopeChooserComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JRadioButtonFixture;

import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * InstallationScopeChooser wraps two radio buttons (user-writable + all-users), each driven
 * through its own fixture. The chosen scope can be queried with {@link #isInstallForAllUsers()}.
 */
public final class InstallationScopeChooserHandleImpl implements InstallationScopeChooserHandle {

    private final String id;
    private final InstallationScopeChooserComponent scopeComponent;
    /**
     * Both buttons are taken from the component once; each button serves both as the click target
     * and as the basis of its fixture's matcher.
     */
    private final JRadioButton userWritableRadioButton;
    private final JRadioButton allUsersRadioButton;
    private final JRadioButtonFixture userWritableFixture;
    private final JRadioButtonFixture allUsersFixture;

    public InstallationScopeChooserHandleImpl(@NotNull String id, @NotNull InstallationScopeChooserComponent scopeComponent,
                                              @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.scopeComponent = scopeComponent;
        this.userWritableRadioButton = scopeComponent.getUserWritableRadioButton();
        this.allUsersRadioButton = scopeComponent.getAllUsersRadioButton();
        // Each fixture is built from a matcher on its own button, so the two selectors drive
        // separate buttons.
        this.userWritableFixture = frameFixture.radioButton(Fixtures.referenceMatcher(userWritableRadioButton, JRadioButton.class));
        this.allUsersFixture = frameFixture.radioButton(Fixtures.referenceMatcher(allUsersRadioButton, JRadioButton.class));
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle selectUserWritable() {
        // The fixture's check selects the button; the scope that results is read back through
        // isInstallForAllUsers, not from the button.
        TestRobot.performClick(userWritableRadioButton, userWritableFixture::check);
        return this;
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle selectAllUsers() {
        TestRobot.performClick(allUsersRadioButton, allUsersFixture::check);
        return this;
    }

    @Override
    public boolean isInstallForAllUsers() {
        // The answer comes from the component rather than from allUsersRadioButton, and it is read
        // on the EDT so it reflects Swing state after a click.
        return TestRobot.callOnEdt(scopeComponent::isInstallForAllUsers);
    }

    @Override
    public boolean isEnabled() {
        // Enabled and visible state are those of the whole chooser component, not of either radio
        // button.
        return TestRobot.callOnEdt(scopeComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(scopeComponent::isVisible);
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle assertEnabled() {
        // The failure message uses the id directly because there is no inherited describe() here.
        if (!isEnabled()) {
            throw new AssertionError("Expected installation scope chooser '" + id + "' to be enabled");
        }
        return this;
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected installation scope chooser '" + id + "' to be disabled");
        }
        return this;
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected installation scope chooser '" + id + "' to be visible");
        }
        return this;
    }

    @NotNull
    @Override
    public InstallationScopeChooserHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected installation scope chooser '" + id + "' to be invisible");
        }
        return this;
    }
}
