/*
 * Test handle for a file chooser form component whose configuration object is the path text field,
 * which serves as the AbstractHandle widget. The path is read and written through a text-box
 * fixture built from that field. Browsing clicks the JButton found beside the field through the
 * inherited performClick. The enabled and visible checks come from AbstractHandle, and each
 * mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.FormFileChooserHandle;
import com.install4j.runtime.beans.formcomponents.FileChooserComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JTextComponentFixture;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public final class FormFileChooserHandleImpl extends AbstractHandle<JTextField> implements FormFileChooserHandle {

    private final String id;
    /**
     * Kept so that browse can look up the button fixture on the same frame.
     */
    private final FrameFixture frameFixture;
    private final JTextComponentFixture pathFixture;

    public FormFileChooserHandleImpl(@NotNull String id, @NotNull FileChooserComponent fileChooserComponent, @NotNull FrameFixture frameFixture) {
        super(fileChooserComponent.getConfigurationObject());
        this.id = id;
        this.frameFixture = frameFixture;
        this.pathFixture = frameFixture.textBox(Fixtures.referenceMatcher(widget, JTextComponent.class));
    }

    @Override
    protected String describe() {
        return "form file chooser '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public File getFile() {
        String text = pathFixture.text();
        // Null text yields new File(""), so getFile never returns null.
        return new File(text == null ? "" : text);
    }

    @Override
    @NotNull
    public FormFileChooserHandle setFile(@NotNull File file) {
        // A relative file is resolved against the working directory first, so new
        // File("setup.log") is entered as that directory's full path followed by setup.log.
        pathFixture.setText(file.getAbsolutePath());
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle browse() {
        JButton browseButton = findBrowseButton();
        // Only the missing case is checked here, because findBrowseButton already asks for a
        // JButton.
        if (browseButton == null) {
            throw new InstallerTestException("No Browse... button next to " + describe());
        }
        performClick(browseButton, () -> frameFixture.button(Fixtures.referenceMatcher(browseButton, JButton.class)).click());
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle assertFile(@NotNull File expected) {
        File actual = getFile();
        // Both paths are made absolute before equals, so a relative and an absolute form of the
        // same location match.
        if (!actual.getAbsoluteFile().equals(expected.getAbsoluteFile())) {
            throw new AssertionError("Expected " + describe() + " to be '" + expected.getAbsolutePath() + "' but was '" + actual.getAbsolutePath() + "'");
        }
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public FormFileChooserHandle assertInvisible() {
        checkInvisible();
        return this;
    }

    private JButton findBrowseButton() {
        // Searches next to the path field, not inside it, for a JButton to use as the Browse
        // button.
        return Fixtures.findSibling(widget, JButton.class);
    }
}
