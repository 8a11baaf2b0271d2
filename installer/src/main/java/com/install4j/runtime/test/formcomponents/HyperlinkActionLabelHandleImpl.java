/*
 * Wraps a hyperlink action label in a test handle whose text reads and clicks go through a
 * JLabelFixture located in the frame, while the enabled and visibility assertions use the
 * inherited checks. Every public method except getId and getText returns the handle itself, so
 * calls can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.HyperlinkActionLabelHandle;
import com.install4j.runtime.beans.formcomponents.HyperlinkActionLabelComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JLabelFixture;
import com.install4j.runtime.util.HyperlinkLabel;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Handle for a hyperlink action label. {@link #click()} clicks the label through its
 * {@link JLabelFixture}.
 */
public final class HyperlinkActionLabelHandleImpl extends AbstractHandle<HyperlinkLabel> implements HyperlinkActionLabelHandle {

    private final String id;
    private final JLabelFixture fixture;

    public HyperlinkActionLabelHandleImpl(@NotNull String id, @NotNull HyperlinkActionLabelComponent hyperlinkActionComponent,
                                          @NotNull FrameFixture frameFixture) {
        // The cast requires the configuration object to be a HyperlinkLabel; any other type fails
        // here with a ClassCastException, before the handle exists.
        super((HyperlinkLabel) hyperlinkActionComponent.getConfigurationObject());
        this.id = id;
        // The fixture is resolved once, at construction, and is then reused by both getText and
        // click.
        this.fixture = frameFixture.label(Fixtures.referenceMatcher(widget, JLabel.class));
    }

    @Override
    protected String describe() {
        return "hyperlink action label '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getText() {
        // A label without text is reported as "", so callers and assertions never receive null.
        String text = fixture.text();
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public HyperlinkActionLabelHandle click() {
        // The click goes through the label fixture, unlike HyperlinkLabelHandleImpl, which fires
        // the label's action directly without clicking.
        performClick(fixture::click);
        return this;
    }

    @NotNull
    @Override
    public HyperlinkActionLabelHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkActionLabelHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkActionLabelHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public HyperlinkActionLabelHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
