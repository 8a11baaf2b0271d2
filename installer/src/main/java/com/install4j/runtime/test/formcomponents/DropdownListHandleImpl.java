/*
 * Test handle for a drop-down list form component. The JComboBox comes from the configuration
 * object, and a JComboBoxFixture built from it reads the items and the selection and makes
 * selections. Selections are wrapped in the inherited performClick, and the enabled and visible
 * checks come from AbstractHandle. Each mutator and assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.DropdownListHandle;
import com.install4j.runtime.beans.formcomponents.DropdownListComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JComboBoxFixture;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

public final class DropdownListHandleImpl extends AbstractHandle<JComboBox<?>> implements DropdownListHandle {

    private final String id;
    private final JComboBoxFixture fixture;

    public DropdownListHandleImpl(@NotNull String id, @NotNull DropdownListComponent dropdownComponent, @NotNull FrameFixture frameFixture) {
        // The cast throws ClassCastException if the configuration object is not a JComboBox.
        super((JComboBox<?>) dropdownComponent.getConfigurationObject());
        this.id = id;
        this.fixture = frameFixture.comboBox(Fixtures.referenceMatcher(widget, JComboBox.class));
    }

    @Override
    protected String describe() {
        return "form drop-down list '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public List<String> getItems() {
        // Arrays.asList gives a fixed-size list backed by the fixture's array, so callers cannot
        // add items to it or remove items from it.
        return Arrays.asList(fixture.contents());
    }

    @Override
    @NotNull
    public String getSelectedItem() {
        String selected = fixture.selectedItem();
        // A null selection becomes "", so assertSelectedItem("") passes when nothing is selected.
        return selected == null ? "" : selected;
    }

    @Override
    @NotNull
    public DropdownListHandle selectItem(@NotNull String item) {
        // The selection runs inside performClick, the same wrapper this handle uses for any
        // click-driven change.
        performClick(() -> fixture.selectItem(item));
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle selectIndex(int index) {
        // Selects by position, so index 0 is the first entry of getItems.
        performClick(() -> fixture.selectItem(index));
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle assertSelectedItem(@NotNull String expected) {
        String actual = getSelectedItem();
        // The comparison is exact and case-sensitive, because both sides are plain strings.
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError("Expected " + describe() + " selection to be \"" + expected + "\" but was \"" + actual + "\"");
        }
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public DropdownListHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
