/*
 * Wraps the JSpinner of a list spinner form component so tests can list its items, read and change
 * the current item and assert on it. Items are read straight from the spinner's model through
 * TestRobot.callOnEdt. The current text and all changes go through the JSpinnerFixture found at
 * construction. selectItem and selectIndex check their argument against getItems before touching
 * the fixture, so a bad argument fails with an InstallerTestException, and each mutator and
 * assertion returns this for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.ListSpinnerHandle;
import com.install4j.runtime.beans.formcomponents.ListSpinnerComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JSpinnerFixture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;

import org.jetbrains.annotations.NotNull;

public final class ListSpinnerHandleImpl extends AbstractHandle<JSpinner> implements ListSpinnerHandle {
  private final String id;
  private final JSpinnerFixture fixture;

  public ListSpinnerHandleImpl(@NotNull String id, @NotNull ListSpinnerComponent listSpinnerComponent, @NotNull FrameFixture frameFixture) {
    super((JSpinner) listSpinnerComponent.getConfigurationObject());
    this.id = id;
    this.fixture = frameFixture.spinner(Fixtures.referenceMatcher(widget, JSpinner.class));
  }

  @Override
  protected String describe() {
    return "form list spinner '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull List<String> getItems() {
    return TestRobot.callOnEdt(() -> {
      SpinnerModel model = widget.getModel();
      // Only a SpinnerListModel has a list to enumerate; any other model yields an empty list,
      // which makes selectItem and selectIndex throw for every argument.
      if (model instanceof SpinnerListModel) {
        List<?> raw = ((SpinnerListModel) model).getList();
        List<String> out = new ArrayList<>(raw.size());
        for (Object o : raw) {
          // Null entries become "" and others use toString, so these strings match the shown text
          // only as far as toString matches it.
          out.add(o == null ? "" : o.toString());
        }
        return out;
      }
      return new ArrayList<>();
    });
  }

  @Override
  public @NotNull String getSelectedItem() {
    String text = fixture.text();
    return text == null ? "" : text;
  }

  @Override
  public int getSelectedIndex() {
    // Looks up the shown text in getItems: with items a, b, c and "b" shown this returns 1. Text
    // that is not in the list gives -1, and for repeated entries the first index wins.
    return getItems().indexOf(getSelectedItem());
  }

  @Override
  public @NotNull ListSpinnerHandle selectItem(@NotNull String item) {
    List<String> items = getItems();
    // The membership check compares string forms and runs before the fixture is asked to select
    // anything, so the error can list the available items.
    if (!items.contains(item)) {
      throw new InstallerTestException("No item \"" + item + "\" on " + describe() + ". Available: " + items);
    }
    fixture.select(item);
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle selectIndex(int index) {
    List<String> items = getItems();
    if (index < 0 || index >= items.size()) {
      // With three items, index 3 fails with "out of range [0,3)", and any negative index fails
      // too.
      throw new InstallerTestException("Index " + index + " out of range [0," + items.size() + ") on " + describe());
    }
    // Resolves the index to its string and reuses selectItem, which repeats the membership check.
    return selectItem(items.get(index));
  }

  @Override
  public @NotNull ListSpinnerHandle increment() {
    // Steps the spinner through the fixture; no bounds check is made here.
    fixture.increment();
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle decrement() {
    fixture.decrement();
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle assertSelectedItem(@NotNull String expected) {
    // Compares the shown text exactly, where a null text has already become "".
    String actual = getSelectedItem();
    if (!Objects.equals(expected, actual)) {
      throw new AssertionError("Expected " + describe() + " selection to be \"" + expected + "\" but was \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull ListSpinnerHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
