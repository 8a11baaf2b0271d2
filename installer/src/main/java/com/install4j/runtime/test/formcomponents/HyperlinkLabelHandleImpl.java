/*
 * Test handle for a hyperlink label. It reads the label's text through a JLabelFixture, reports
 * the URL configured on the form component, and triggers the label by calling its Action on the
 * EDT. The form component is kept because the URL is read from it rather than from the widget. The
 * enabled and visible assertions delegate to the inherited checks, and each of these methods
 * returns the handle for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.HyperlinkLabelHandle;
import com.install4j.runtime.beans.formcomponents.HyperlinkLabelComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JLabelFixture;
import com.install4j.runtime.util.HyperlinkLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Handle for a hyperlink label. {@link #click()} does not click the widget; it invokes the
 * label's {@code Action} directly with an {@code ACTION_PERFORMED} event.
 */
public final class HyperlinkLabelHandleImpl extends AbstractHandle<HyperlinkLabel> implements HyperlinkLabelHandle {

    private final String id;
    /**
     * This field is used only by getUrl, which asks the form component rather than the label
     * widget.
     */
    private final HyperlinkLabelComponent hyperlinkComponent;
    private final JLabelFixture fixture;

    public HyperlinkLabelHandleImpl(@NotNull String id, @NotNull HyperlinkLabelComponent hyperlinkComponent,
                                    @NotNull FrameFixture frameFixture) {
        super((HyperlinkLabel) hyperlinkComponent.getConfigurationObject());
        this.id = id;
        this.hyperlinkComponent = hyperlinkComponent;
        // The label fixture is resolved once, here, and is used only by getText; click bypasses
        // it.
        this.fixture = frameFixture.label(Fixtures.referenceMatcher(widget, JLabel.class));
    }

    @Override
    protected String describe() {
        return "hyperlink label '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getText() {
        // Null label text becomes "", so the returned value is never null.
        String text = fixture.text();
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public String getUrl() {
        // A missing URL is reported as "", so a test that checks the URL gets an empty string
        // rather than null.
        String url = hyperlinkComponent.getUrl();
        return url == null ? "" : url;
    }

    @NotNull
    @Override
    public HyperlinkLabelHandle click() {
        // Fire the label's action directly on the EDT instead of clicking the widget.
        TestRobot.callOnEdt(() -> {
            // The action is looked up inside the same EDT call that fires it, so the action that
            // is checked and the action that is fired are the same object.
            Action action = widget.getAction();
            // If no action is attached, click does nothing and still returns the handle.
            if (action != null) {
                // The command string is null, so an action that switches on it receives no command.
                action.actionPerformed(new ActionEvent(widget, ActionEvent.ACTION_PERFORMED, null));
            }
            // callOnEdt expects a result, so null is returned; only the side effect matters here.
            return null;
        });
        return this;
    }

    @NotNull
    @Override
    public HyperlinkLabelHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkLabelHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkLabelHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkLabelHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
