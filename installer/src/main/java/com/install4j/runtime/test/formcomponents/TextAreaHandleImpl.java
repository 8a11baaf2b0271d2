/*
 * Lets installer tests edit and check a form text area. Setting, clearing and asserting text, and
 * the enabled and visible checks, are all delegated to AbstractTextEditableHandle. This class
 * supplies the widget from the component's configuration object, the frame fixture, and the id
 * used in failure messages. Each public method narrows its return type to TextAreaHandle so calls
 * can be chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.TextAreaHandle;
import com.install4j.runtime.beans.formcomponents.TextAreaComponent;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link TextAreaComponent}.
 */
public final class TextAreaHandleImpl extends AbstractTextEditableHandle<JTextArea>
                                      implements TextAreaHandle {

    private final String id;

    public TextAreaHandleImpl(@NotNull String id, @NotNull TextAreaComponent textAreaComponent,
                              @NotNull FrameFixture frameFixture) {
        // The widget and frame fixture go to the base class, which carries out the text
        // operations.
        super(textAreaComponent.getConfigurationObject(), frameFixture);
        this.id = id;
    }

    @Override
    protected String describe() {
        // Used by the inherited checks to name this component in failure messages, for example
        // form text area 'notes'.
        return "form text area '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public TextAreaHandle setText(@NotNull String text) {
        // Returns this, typed as TextAreaHandle, after the inherited setter has run.
        doSetText(text);
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle clear() {
        doClear();
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle assertText(@NotNull String expected) {
        // The comparison itself and its failure message live in the base class.
        checkText(expected);
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public TextAreaHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
