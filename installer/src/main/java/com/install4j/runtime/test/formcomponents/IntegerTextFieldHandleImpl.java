/*
 * Test handle for an integer text field. It writes text through the inherited text-editing helpers
 * and parses the current text as an int for value queries and assertions. setValue is setText with
 * the number's decimal form, so both paths end in the same doSetText call. Text and value are
 * checked separately: assertText compares the raw text, while assertValue compares the parsed
 * Integer.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.IntegerTextFieldHandle;
import com.install4j.runtime.beans.formcomponents.IntegerTextfieldComponent;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps the {@code JTextField} produced by an {@code IntegerTextfieldComponent}. The value is
 * parsed from the trimmed text; empty or unparsable text yields {@code null}.
 */
public final class IntegerTextFieldHandleImpl extends AbstractTextEditableHandle<JTextField> implements IntegerTextFieldHandle {

    private final String id;

    public IntegerTextFieldHandleImpl(@NotNull String id, @NotNull IntegerTextfieldComponent integerComponent,
                                      @NotNull FrameFixture frameFixture) {
        // The frameFixture goes to the base class, which performs text editing through doSetText,
        // doClear and checkText.
        super((JTextField) integerComponent.getConfigurationObject(), frameFixture);
        this.id = id;
    }

    @Override
    protected String describe() {
        return "form integer text field '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public Integer getValue() {
        // Trimming first means that "  42 " parses as 42, while text made only of whitespace
        // counts as empty and returns null.
        String text = getText().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            // Integer.valueOf accepts an optional sign, so "-7" and "+7" both parse. Text such as
            // "4.5", "1,000" or "2147483648" (one past the int maximum) throws and yields null.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle setText(@NotNull String text) {
        doSetText(text);
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle setValue(int value) {
        // For example, setValue(-12) writes the text "-12".
        doSetText(Integer.toString(value));
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle clear() {
        doClear();
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertText(@NotNull String expected) {
        checkText(expected);
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertValue(int expected) {
        Integer actual = getValue();
        // An empty or unparsable field counts as null and always fails, so assertValue(0) does not
        // pass on an empty field. The raw text is added to the message to show why parsing failed.
        if (actual == null || actual.intValue() != expected) {
            throw new AssertionError("Expected " + describe() + " value to be " + expected
                    + " but was " + actual + " (text: \"" + getText() + "\")");
        }
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public IntegerTextFieldHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
