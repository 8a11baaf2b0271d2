/*
 * Test handle for a file associations form component that shows one check box per file extension.
 * Extensions and their boxes are fetched from the component on each call, and reads run through
 * TestRobot.callOnEdt. To change a box, the handle first resolves it there and then clicks it
 * through a JCheckBoxFixture found on the frame. Unknown extensions raise
 * ComponentNotFoundException through requireCheckBox, and the enabled and visible checks ask the
 * component itself. Every mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.exceptions.ComponentNotFoundException;
import com.install4j.api.test.formcomponents.FileAssociationsHandle;
import com.install4j.runtime.beans.formcomponents.FileAssociationsComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JCheckBoxFixture;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

public final class FileAssociationsHandleImpl implements FileAssociationsHandle {

    private final String id;
    private final FileAssociationsComponent fileAssociationsComponent;
    /**
     * Used to build a check-box fixture for each click, instead of holding one fixture per
     * extension.
     */
    private final FrameFixture frameFixture;

    public FileAssociationsHandleImpl(@NotNull String id, @NotNull FileAssociationsComponent fileAssociationsComponent, @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.fileAssociationsComponent = fileAssociationsComponent;
        this.frameFixture = frameFixture;
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public List<String> getExtensions() {
        return TestRobot.callOnEdt(fileAssociationsComponent::getExtensions);
    }

    @Override
    public boolean isSelected(@NotNull String extension) {
        // An unknown extension makes requireCheckBox throw instead of reporting false.
        return TestRobot.callOnEdt(() -> requireCheckBox(extension).isSelected());
    }

    @Override
    @NotNull
    public List<String> getSelectedExtensions() {
        // The whole loop runs in a single callOnEdt call, so the extension list and the box states
        // are read together.
        return TestRobot.callOnEdt(() -> {
            List<String> result = new ArrayList<>();
            for (String extension : fileAssociationsComponent.getExtensions()) {
                JCheckBox checkBox = fileAssociationsComponent.getCheckBoxByExtension(extension);
                // Extensions without a check box are skipped here, whereas isSelected throws for
                // them. The result keeps the order of getExtensions.
                if (checkBox != null && checkBox.isSelected()) {
                    result.add(extension);
                }
            }
            return result;
        });
    }

    @Override
    @NotNull
    public FileAssociationsHandle setSelected(@NotNull String extension, boolean selected) {
        // The box is resolved first, so a missing extension fails before any click is attempted.
        JCheckBox checkBox = TestRobot.callOnEdt(() -> requireCheckBox(extension));
        JCheckBoxFixture fixture = frameFixture.checkBox(Fixtures.referenceMatcher(checkBox, JCheckBox.class));
        // The fixture call follows the wanted state: check for true, uncheck for false.
        TestRobot.performClick(checkBox, () -> {
            if (selected) {
                fixture.check();
            } else {
                fixture.uncheck();
            }
        });
        return this;
    }

    @Override
    @NotNull
    public FileAssociationsHandle selectAll() {
        return setAll(true);
    }

    @Override
    @NotNull
    public FileAssociationsHandle selectNone() {
        return setAll(false);
    }

    private FileAssociationsHandle setAll(boolean selected) {
        // getExtensions is read once, then each extension gets its own setSelected. With three
        // extensions, selectAll performs three separate lookups and three clicks.
        for (String extension : getExtensions()) {
            setSelected(extension, selected);
        }
        return this;
    }

    private JCheckBox requireCheckBox(String extension) {
        JCheckBox checkBox = fileAssociationsComponent.getCheckBoxByExtension(extension);
        if (checkBox == null) {
            // The message lists the available extensions so that a failing test shows what the
            // component offers.
            throw new ComponentNotFoundException("No file-association with extension '" + extension + "' on " + describe() + ". Available: " + fileAssociationsComponent.getExtensions());
        }
        return checkBox;
    }

    /**
     * Shared by the error and assertion messages of this handle.
     */
    private String describe() {
        return "file associations '" + id + "'";
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(fileAssociationsComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(fileAssociationsComponent::isVisible);
    }

    @Override
    @NotNull
    public FileAssociationsHandle assertEnabled() {
        if (!isEnabled()) {
            throw new AssertionError("Expected " + describe() + " to be enabled");
        }
        return this;
    }

    @Override
    @NotNull
    public FileAssociationsHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected " + describe() + " to be disabled");
        }
        return this;
    }

    @Override
    @NotNull
    public FileAssociationsHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected " + describe() + " to be visible");
        }
        return this;
    }

    @Override
    @NotNull
    public FileAssociationsHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected " + describe() + " to be invisible");
        }
        return this;
    }
}
