/*
 * Wraps the JList behind a list form component so tests can read its items and selection, change
 * the selection and assert on it. The constructor takes the list from the component's
 * configuration object and finds the matching fixture in the frame fixture. Reads go through that
 * fixture, and selection changes go through the inherited performClick. Every mutator and
 * assertion returns this so calls can be chained, and the enabled and visible checks are passed to
 * the inherited check methods.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.ListHandle;
import com.install4j.runtime.beans.formcomponents.ListComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JListFixture;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JList;

import org.jetbrains.annotations.NotNull;

public final class ListHandleImpl extends AbstractHandle<JList<?>> implements ListHandle {
  private final String id;
  /**
   * Looked up once at construction; all later reads and selections go through it.
   */
  private final JListFixture fixture;

  public ListHandleImpl(@NotNull String id, @NotNull ListComponent listComponent, @NotNull FrameFixture frameFixture) {
    super((JList<?>) listComponent.getConfigurationObject());
    this.id = id;
    // This runs after super, so the inherited widget is already set, and the matcher is built from
    // that exact JList instance.
    this.fixture = frameFixture.list(Fixtures.referenceMatcher(widget, JList.class));
  }

  @Override
  protected String describe() {
    return "form list '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull List<String> getItems() {
    // Arrays.asList gives a fixed-size view of the array, so callers cannot add or remove entries.
    return Arrays.asList(fixture.contents());
  }

  @Override
  public @NotNull String getSelectedItem() {
    String[] selected = fixture.selection();
    // Only the first selected entry counts: a selection of "b" and "c" yields "b", and no
    // selection yields "" rather than null.
    return selected.length == 0 ? "" : selected[0];
  }

  @Override
  public @NotNull List<String> getSelectedItems() {
    return Arrays.asList(fixture.selection());
  }

  @Override
  public @NotNull ListHandle selectItem(@NotNull String item) {
    performClick(() -> fixture.selectItem(item));
    return this;
  }

  @Override
  public @NotNull ListHandle selectIndex(int index) {
    // Selects by position, while selectItem matches the displayed text.
    performClick(() -> fixture.selectItem(index));
    return this;
  }

  @Override
  public @NotNull ListHandle assertSelectedItem(@NotNull String expected) {
    // Because getSelectedItem returns "" for no selection, expecting "" passes when nothing is
    // selected; with several entries selected, only the first is compared.
    String actual = getSelectedItem();
    if (!Objects.equals(expected, actual)) {
      throw new AssertionError("Expected " + describe() + " selection to be \"" + expected + "\" but was \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull ListHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull ListHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull ListHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull ListHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
