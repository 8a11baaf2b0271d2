/*
 * Test handle for a directory chooser form component, built on two widgets: the path text field
 * from the configuration object, and a Browse button found next to that field. Reading and writing
 * the path go through a text-box fixture built from the field. Browsing clicks the sibling button
 * through a fixture looked up on the frame. Enabled and visible state come from the form component
 * itself through TestRobot.callOnEdt. Every mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.DirectoryChooserHandle;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JTextComponentFixture;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public final class DirectoryChooserHandleImpl implements DirectoryChooserHandle {

    private final String id;
    /**
     * Kept only for the enabled and visible queries; text access goes through pathField instead.
     */
    private final FormComponent formComponent;
    /**
     * The inner path text field, taken from the form component's configuration object.
     */
    private final JTextField pathField;
    /**
     * Held so that browse can look up a button fixture on the same frame later.
     */
    private final FrameFixture frameFixture;
    private final JTextComponentFixture pathFixture;

    public DirectoryChooserHandleImpl(@NotNull String id, @NotNull FormComponent formComponent, @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.formComponent = formComponent;
        this.pathField = (JTextField) formComponent.getConfigurationObject();
        this.frameFixture = frameFixture;
        // The matcher is built from the pathField reference, so this fixture works on that field
        // and not on another text box of the frame.
        this.pathFixture = frameFixture.textBox(Fixtures.referenceMatcher(pathField, JTextComponent.class));
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public File getDirectory() {
        String text = pathFixture.text();
        // Null text becomes an empty path, so the result is never null; new File("") resolves to
        // the working directory once it is made absolute.
        return new File(text == null ? "" : text);
    }

    @Override
    @NotNull
    public DirectoryChooserHandle setDirectory(@NotNull File directory) {
        // A relative directory is made absolute first, so the field receives a full path built
        // against the working directory.
        pathFixture.setText(directory.getAbsolutePath());
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle browse() {
        AbstractButton browseButton = findBrowseButton();
        // findSibling can return null when no button sits next to the path field.
        if (browseButton == null) {
            throw new InstallerTestException("No Browse... button next to directory chooser '" + id + "'");
        }
        // The frame lookup below needs a JButton, so any other AbstractButton kind is rejected
        // with a message naming its class.
        if (!(browseButton instanceof JButton)) {
            throw new InstallerTestException("Browse... button of directory chooser '" + id + "' is " + browseButton.getClass().getSimpleName() + ", expected a JButton");
        }
        // TestRobot.performClick receives both the button and the click action. The fixture is
        // looked up at click time and is not stored.
        TestRobot.performClick(browseButton, () -> frameFixture.button(Fixtures.referenceMatcher((JButton) browseButton, JButton.class)).click());
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertDirectory(@NotNull File expected) {
        File actual = getDirectory();
        // Both sides are made absolute before comparing, so an expected relative path "data"
        // matches a field holding the working directory followed by "data".
        if (!actual.getAbsoluteFile().equals(expected.getAbsoluteFile())) {
            throw new AssertionError("Expected directory chooser '" + id + "' to be '" + expected.getAbsolutePath() + "' but was '" + actual.getAbsolutePath() + "'");
        }
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertExists() {
        File dir = getDirectory();
        // Only existence is checked, and File.exists is also true when the path names a regular
        // file.
        if (!dir.exists()) {
            throw new AssertionError("Expected directory '" + dir + "' (chooser '" + id + "') to exist");
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(formComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(formComponent::isVisible);
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertEnabled() {
        if (!isEnabled()) {
            throw new AssertionError("Expected directory chooser '" + id + "' to be enabled");
        }
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected directory chooser '" + id + "' to be disabled");
        }
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected directory chooser '" + id + "' to be visible");
        }
        return this;
    }

    @Override
    @NotNull
    public DirectoryChooserHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected directory chooser '" + id + "' to be invisible");
        }
        return this;
    }

    private AbstractButton findBrowseButton() {
        // The button that findSibling returns next to the path field is taken as the Browse
        // button; browse then narrows it to JButton.
        return Fixtures.findSibling(pathField, AbstractButton.class);
    }
}
