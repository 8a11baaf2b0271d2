/*
 * Base for handles around text components. The text fixture is found once in the given container
 * fixture by identity. Reads turn a null text into an empty string. Edits throw
 * FormComponentDisabledException before touching the fixture when the widget is disabled.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.exceptions.FormComponentDisabledException;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.AbstractContainerFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JTextComponentFixture;

import java.util.Objects;

import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractTextEditableHandle<W extends JTextComponent> extends AbstractHandle<W> {

    private final JTextComponentFixture fixture;

    protected AbstractTextEditableHandle(W widget, AbstractContainerFixture<?, ?, ?> containerFixture) {
        super(widget);

        // Matched by reference rather than name or text, so the fixture drives this widget even if
        // another text box looks the same.
        fixture = containerFixture.textBox(Fixtures.referenceMatcher(widget, JTextComponent.class));
    }

    @NotNull
    public final String getText() {
        String text = fixture.text();
        // A null text is reported as "", so a checkText call with null as the expected value
        // always fails.
        return text == null ? "" : text;
    }

    protected final void doSetText(String text) {
        // The enabled check comes first, so a disabled field fails with the API exception before
        // the fixture acts on it.
        requireEnabled();
        fixture.setText(text);
    }

    protected final void doClear() {
        requireEnabled();
        fixture.deleteText();
    }

    protected final void checkText(String expected) {
        String actual = getText();
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected text \"" + expected + "\" but was \"" + actual + "\" on " + describe());
        }
    }

    /**
     * Unlike checkEnabled, this throws FormComponentDisabledException instead of AssertionError,
     * because it guards an action, not an assertion.
     */
    private void requireEnabled() {
        if (!isEnabled()) {
            throw new FormComponentDisabledException(describe() + " is disabled");
        }
    }
}
