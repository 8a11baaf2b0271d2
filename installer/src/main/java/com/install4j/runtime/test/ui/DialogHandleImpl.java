/*
 * Wraps a Swing JDialog or JFrame so tests can read its title, close it and press its buttons. The
 * constructor picks a DialogFixture or FrameFixture once, and subclasses reuse it through
 * containerFixture() to build fixtures for child components. Buttons are found by Swing name in
 * clickButton or by text or name in clickWellKnown. Both then go through click, which brings the
 * window forward and focuses the button before the fixture clicks it.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.exceptions.ComponentNotFoundException;
import com.install4j.api.test.ui.DialogHandle;
import com.install4j.runtime.installer.helper.versionspecific.VersionSpecificHelper;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.AbstractWindowFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.DialogFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;

public class DialogHandleImpl extends AbstractUiContainer implements DialogHandle {
    final Window window;
    private final AbstractWindowFixture<?, ?, ?> containerFixture;

    public DialogHandleImpl(JDialog dialog) {
        this((Window) dialog);
    }

    public DialogHandleImpl(Window window) {
        // Only these two window types have a matching fixture type below, so any other Window is
        // rejected before a fixture is created.
        if (!(window instanceof JDialog) && !(window instanceof JFrame)) {
            throw new IllegalArgumentException("DialogHandleImpl requires a JDialog or a JFrame, got "
                    + window.getClass().getName());
        }
        this.window = window;
        // The fixture type follows the runtime class checked above, so the casts cannot fail.
        this.containerFixture = window instanceof JDialog
                ? new DialogFixture(TestRobot.robot(), (JDialog) window)
                : new FrameFixture(TestRobot.robot(), (JFrame) window);
    }

    @Override
    @NotNull
    protected Window targetWindow() {
        return window;
    }

    @Override
    @NotNull
    protected AbstractWindowFixture<?, ?, ?> containerFixture() {
        return containerFixture;
    }

    @Override
    protected String describeContainer() {
        return "dialog '" + getTitle() + "'";
    }

    @Override
    @NotNull
    public String getTitle() {
        // A window without a title reads as "", which keeps the @NotNull contract and keeps the
        // text from describeContainer readable.
        return java.util.Objects.requireNonNullElse(TestRobot.callOnEdt(() -> {
            if (window instanceof JDialog) {
                return ((JDialog) window).getTitle();
            }
            return ((JFrame) window).getTitle();
        }), "");
    }

    @Override
    public void clickWindowClose() {
        containerFixture.close();
    }

    /**
     * Labels are tried in the given order, and each label is checked against every button, so
     * earlier labels win: with labels ("Next", "OK") and buttons OK and Next, Next is clicked.
     * Matching ignores case and accepts either the visible text or the Swing name. Matching
     * buttons that are not JButtons are skipped. An empty label list, or no match at all, gives a
     * ComponentNotFoundException.
     */
    @SuppressWarnings("java:S3776")
        // Complexity
    protected void clickWellKnown(String... labels) {
        List<AbstractButton> all = findAll(AbstractButton.class);
        JButton button = TestRobot.callOnEdt(() -> {
            // Look for buttons whose text or name match one of the labels, in the order of the labels
            for (String candidate : labels) {
                for (AbstractButton b : all) {
                    String text = b.getText();
                    String name = b.getName();
                    if (candidate.equalsIgnoreCase(text) || candidate.equalsIgnoreCase(name)) {
                        if (b instanceof JButton) {
                            return (JButton) b;
                        }
                    }
                }
            }
            return null;
        });
        if (button != null) {
            click(button);
        } else {
            throw new ComponentNotFoundException("No button matching " + Arrays.toString(labels)
                    + " found in " + describeContainer());
        }
    }

    protected void clickButton(String swingName) {
        JButton button = find(JButton.class, swingName);
        click(button);
    }

    private void click(JButton button) {
        VersionSpecificHelper.requestForeground();
        // The foreground request, the focus wait and the fixture click run in this order, so the
        // click goes to a focused button in the front window.
        TestRobot.robot().focusAndWaitForFocusGain(button);
        TestRobot.performClick(button, () -> containerFixture.button(Fixtures.referenceMatcher(button, JButton.class)).click());
    }
}
