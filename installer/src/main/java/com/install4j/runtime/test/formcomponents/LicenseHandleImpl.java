/*
 * Test handle for a license form component. It accepts or refuses the license by checking one of
 * its two radio buttons through fixtures, and it inspects the display that shows the license text.
 * The display is not stored; each query that needs it finds it again by walking up from the editor
 * pane's parents, and returns "" or false when the pane has no HtmlDisplay ancestor.
 * scrollToBottom sets the vertical scroll bar to its maximum on the EDT, then polls the display's
 * all-read flag from the calling thread until the flag is set or a timeout expires. Enabled and
 * visible state are read from the component on the EDT.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.LicenseHandle;
import com.install4j.runtime.beans.formcomponents.LicenseComponent;
import com.install4j.runtime.installer.frontend.components.HtmlDisplay;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JRadioButtonFixture;

import java.awt.Container;
import java.time.Duration;

import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

/**
 * License wraps two radio buttons (Accept/Refuse) plus a {@code JEditorPane} that displays the
 * license text inside an {@link HtmlDisplay}. The handle exposes both:
 * <ul>
 *   <li>{@link #accept()} / {@link #reject()} drive the radio buttons via fixtures.</li>
 *   <li>{@link #scrollToBottom(Duration)} scrolls the HtmlDisplay's scroll pane to the bottom
 *       and waits until the display reports that everything has been read.</li>
 *   <li>{@link #getDisplayedText()} reads the text of the enclosing HtmlDisplay.</li>
 * </ul>
 */
public final class LicenseHandleImpl implements LicenseHandle {

    private final String id;
    private final LicenseComponent licenseComponent;
    /**
     * The editor pane serves only as the starting point for findHtmlDisplay; its text is never
     * read directly.
     */
    private final JEditorPane editorPane;
    private final JRadioButton acceptRadioButton;
    private final JRadioButton refuseRadioButton;
    private final JRadioButtonFixture acceptFixture;
    private final JRadioButtonFixture refuseFixture;

    public LicenseHandleImpl(@NotNull String id, @NotNull LicenseComponent licenseComponent,
                             @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.licenseComponent = licenseComponent;
        this.editorPane = licenseComponent.getConfigurationObject();
        this.acceptRadioButton = licenseComponent.getAcceptRadioButton();
        this.refuseRadioButton = licenseComponent.getRefuseRadioButton();
        this.acceptFixture = frameFixture.radioButton(Fixtures.referenceMatcher(acceptRadioButton, JRadioButton.class));
        this.refuseFixture = frameFixture.radioButton(Fixtures.referenceMatcher(refuseRadioButton, JRadioButton.class));
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getDisplayedText() {
        HtmlDisplay display = findHtmlDisplay();
        // The text comes from the HtmlDisplay's getActualText rather than from the editor pane. It
        // is "" when no display is found or when the display returns null.
        String text = display == null ? null : display.getActualText();
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public LicenseHandle accept() {
        TestRobot.performClick(acceptRadioButton, acceptFixture::check);
        return this;
    }

    @NotNull
    @Override
    public LicenseHandle reject() {
        TestRobot.performClick(refuseRadioButton, refuseFixture::check);
        return this;
    }

    @Override
    public boolean isAccepted() {
        // Only the accept button is read, so a form with neither button selected reports false,
        // just like one where refuse is selected.
        return TestRobot.callOnEdt(acceptRadioButton::isSelected);
    }

    @Override
    public boolean isReadAllRequired() {
        // This value is read straight from the component, not on the EDT.
        return licenseComponent.isReadAllRequired();
    }

    @Override
    public boolean hasBeenScrolledToBottom() {
        HtmlDisplay display = findHtmlDisplay();
        // The result is false both when the display has not yet registered the read and when the
        // editor pane has no HtmlDisplay ancestor.
        return display != null && display.isAllRead();
    }

    @NotNull
    @Override
    public LicenseHandle scrollToBottom() {
        // The no-argument form uses a default timeout of five seconds.
        return scrollToBottom(Duration.ofSeconds(5));
    }

    @NotNull
    @Override
    public LicenseHandle scrollToBottom(@NotNull Duration timeout) {
        HtmlDisplay display = findHtmlDisplay();
        if (display == null) {
            // The exception is thrown before any scrolling happens, whereas the query methods
            // return defaults when the display is missing.
            throw new InstallerTestException("License component '" + id + "' has no HtmlDisplay container");
        }
        JScrollPane scrollPane = display.getScrollPane();
        TestRobot.callOnEdt(() -> {
            JScrollBar bar = scrollPane.getVerticalScrollBar();
            // The scroll bar's model clamps this value to the maximum minus the visible extent,
            // which is the bottom position.
            bar.setValue(bar.getMaximum());
            return null;
        });
        // Poll until the display registers that everything has been read, or the timeout expires.
        long deadline = System.currentTimeMillis() + timeout.toMillis();
        // The flag is checked before any sleep, so a display that has already been read returns at
        // once. The flag is read from the calling thread, not on the EDT.
        while (!display.isAllRead()) {
            // For example, a 2-second timeout puts the deadline 2000 ms after the scroll, so with
            // 50 ms sleeps the flag is checked about 40 times before the exception.
            if (System.currentTimeMillis() > deadline) {
                throw new InstallerTestException("License scroll-to-bottom not registered within " + timeout);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt status is restored before conversion to InstallerTestException, so
                // code further up can still see the interrupt.
                Thread.currentThread().interrupt();
                throw new InstallerTestException("Interrupted while waiting for scroll-to-bottom", e);
            }
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return TestRobot.callOnEdt(licenseComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(licenseComponent::isVisible);
    }

    @NotNull
    @Override
    public LicenseHandle assertEnabled() {
        if (!isEnabled()) {
            throw new AssertionError("Expected license '" + id + "' to be enabled");
        }
        return this;
    }

    @NotNull
    @Override
    public LicenseHandle assertDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected license '" + id + "' to be disabled");
        }
        return this;
    }

    @NotNull
    @Override
    public LicenseHandle assertVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected license '" + id + "' to be visible");
        }
        return this;
    }

    @NotNull
    @Override
    public LicenseHandle assertInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected license '" + id + "' to be invisible");
        }
        return this;
    }

    private HtmlDisplay findHtmlDisplay() {
        // Walk up the parent chain to the enclosing HtmlDisplay.
        Container parent = editorPane.getParent();
        // The walk stops at the first HtmlDisplay ancestor. It returns null when the pane has no
        // parent or when none of its ancestors is an HtmlDisplay.
        while (parent != null) {
            if (parent instanceof HtmlDisplay) {
                return (HtmlDisplay) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
