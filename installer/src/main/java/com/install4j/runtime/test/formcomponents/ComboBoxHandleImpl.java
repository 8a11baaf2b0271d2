/*
 * Test handle for a form combo box, wrapping the JComboBox taken from the ComboboxComponent's
 * configuration object. Items and the selection are read through a fixture matched to that exact
 * widget. Selections by item or index run through TestRobot.performClick so the window is
 * activated first, while text entry goes straight to the fixture.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.ComboBoxHandle;
import com.install4j.runtime.beans.formcomponents.ComboboxComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JComboBoxFixture;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

public final class ComboBoxHandleImpl extends AbstractHandle<JComboBox<?>> implements ComboBoxHandle {

    private final String id;
    private final JComboBoxFixture fixture;

    public ComboBoxHandleImpl(@NotNull String id, @NotNull ComboboxComponent comboboxComponent, @NotNull FrameFixture frameFixture) {
        super((JComboBox<?>) comboboxComponent.getConfigurationObject());
        this.id = id;

        // The identity matcher keeps the fixture on this combo box even when the frame holds
        // others of the same type.
        fixture = frameFixture.comboBox(Fixtures.referenceMatcher(widget, JComboBox.class));
    }

    @Override
    protected String describe() {
        return "form combo box '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public List<String> getItems() {
        // Arrays.asList returns a fixed-size list backed by the fixture's array, so callers cannot
        // add or remove items.
        return Arrays.asList(fixture.contents());
    }

    @NotNull
    @Override
    public String getSelectedItem() {
        // A null from the fixture is reported as "".
        String selected = fixture.selectedItem();
        return selected == null ? "" : selected;
    }

    @NotNull
    @Override
    public ComboBoxHandle selectItem(@NotNull String item) {
        // Selection by text is wrapped in performClick so the window is in front before the popup
        // is used.
        performClick(() -> fixture.selectItem(item));
        return this;
    }

    @NotNull
    @Override
    public ComboBoxHandle selectIndex(int index) {
        // Uses the int overload of selectItem, so the index refers to a position in the item list.
        performClick(() -> fixture.selectItem(index));
        return this;
    }

    @NotNull
    @Override
    public ComboBoxHandle enterText(@NotNull String text) {
        // Called directly, not through performClick, so no window activation or click delay
        // happens before the text is replaced.
        fixture.replaceText(text);
        return this;
    }

    @NotNull
    @Override
    public ComboBoxHandle assertSelectedItem(@NotNull String expected) {
        // Compares against getSelectedItem, so an expected value of "" also matches a null
        // selection.
        String actual = getSelectedItem();
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected " + describe() + " selection to be \"" + expected + "\" but was \"" + actual + "\"");
        }
        return this;
    }

    @Override
    @NotNull
    public ComboBoxHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public ComboBoxHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public ComboBoxHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public ComboBoxHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
