package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.HtmlDisplayHandle;
import com.install4j.runtime.beans.formcomponents.HtmlDisplayFormComponent;
import com.install4j.runtime.test.TestRobot;

import javax.swing.JTextPane;

import org.jetbrains.annotations.NotNull;

/**
 * Handle for an HTML display form component, backed by its {@code JTextPane}.
 *
 * <p>The text we read back goes through {@link JTextPane#getText()} on the EDT, which is the
 * source of the document (for HTML content, the markup) rather than the rendered text.
 */
public final class HtmlDisplayHandleImpl extends AbstractHandle<JTextPane> implements HtmlDisplayHandle {

    private final String id;

    public HtmlDisplayHandleImpl(@NotNull String id, @NotNull HtmlDisplayFormComponent htmlDisplayComponent) {
        super(htmlDisplayComponent.getConfigurationObject());
        this.id = id;
    }

    @Override
    protected String describe() {
        return "HTML display '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public String getText() {
        // The text is read on the EDT. For HTML content it is the full markup, so a phrase split
        // by a tag in the source will not be found.
        String text = TestRobot.callOnEdt(widget::getText);
        // Null is mapped to empty so the @NotNull contract holds.
        return text == null ? "" : text;
    }

    @NotNull
    @Override
    public HtmlDisplayHandle assertTextContains(@NotNull String substring) {
        // The match is case-sensitive and runs on the raw text. An empty substring always passes.
        String actual = getText();
        if (!actual.contains(substring)) {
            throw new AssertionError("Expected " + describe() + " to contain \"" + substring + "\" but text was \"" + actual + "\"");
        }
        return this;
    }

    @NotNull
    @Override
    public HtmlDisplayHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public HtmlDisplayHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public HtmlDisplayHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public HtmlDisplayHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
