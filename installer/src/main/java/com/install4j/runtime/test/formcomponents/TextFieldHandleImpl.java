/*
 * Lets installer tests edit and check a single-line form text field. Setting, clearing and
 * asserting text, and the enabled and visible checks, are all delegated to
 * AbstractTextEditableHandle. This class supplies the widget, the frame fixture and the id used in
 * failure messages. Each public method narrows its return type to TextFieldHandle so calls can be
 * chained.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.TextFieldHandle;
import com.install4j.runtime.beans.formcomponents.TextfieldComponent;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link TextfieldComponent}.
 */
public final class TextFieldHandleImpl extends AbstractTextEditableHandle<JTextField>
                                       implements TextFieldHandle {

    private final String id;

    public TextFieldHandleImpl(@NotNull String id, @NotNull TextfieldComponent textfieldComponent,
                               @NotNull FrameFixture frameFixture) {
        // The configuration object is cast to JTextField before it is handed to the base class
        // together with the frame fixture.
        super((JTextField) textfieldComponent.getConfigurationObject(), frameFixture);
        this.id = id;
    }

    @Override
    protected String describe() {
        // Used by the inherited checks to name this component in failure messages, for example
        // form text field 'user'.
        return "form text field '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public TextFieldHandle setText(@NotNull String text) {
        // Returns this, typed as TextFieldHandle, after the inherited setter has run.
        doSetText(text);
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle clear() {
        // Clearing is done by the base class; this method only narrows the return type.
        doClear();
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle assertText(@NotNull String expected) {
        checkText(expected);
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public TextFieldHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
