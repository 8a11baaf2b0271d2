/*
 * Test handle for the program group form component, which drives the text field of its program
 * group selector. The constructor takes the field from the selector, which must already exist, and
 * finds the matching text box fixture in the frame. Reads and writes of the group name go through
 * that fixture, while isAllUsers asks the form component. Every mutator and assertion returns this
 * for chaining.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.ProgramGroupHandle;
import com.install4j.runtime.beans.formcomponents.ProgramGroupComponent;
import com.install4j.runtime.installer.frontend.components.ProgramGroupSelector;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JTextComponentFixture;

import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public final class ProgramGroupHandleImpl extends AbstractHandle<JTextField> implements ProgramGroupHandle {
  private final String id;
  private final ProgramGroupComponent programGroupComponent;
  private final JTextComponentFixture fixture;

  public ProgramGroupHandleImpl(@NotNull String id, @NotNull ProgramGroupComponent programGroupComponent, @NotNull FrameFixture frameFixture) {
    // textFieldOf must be static because it runs as the super argument, before any field is set.
    super(textFieldOf(programGroupComponent));
    this.id = id;
    this.programGroupComponent = programGroupComponent;
    // Built from the inherited widget, which super has just set to the selector's field.
    this.fixture = frameFixture.textBox(Fixtures.referenceMatcher(widget, JTextComponent.class));
  }

  @Override
  protected String describe() {
    return "program group '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull String getProgramGroup() {
    String text = fixture.text();
    // The text is trimmed, so "  Tools " reads as "Tools", and null becomes "".
    return text == null ? "" : text.trim();
  }

  @Override
  public @NotNull ProgramGroupHandle setProgramGroup(@NotNull String name) {
    // The name is written as given, untrimmed, so after setProgramGroup(" Tools") getProgramGroup
    // returns "Tools".
    fixture.setText(name);
    return this;
  }

  @Override
  public boolean isAllUsers() {
    // This comes from the form component, not from the text field.
    return programGroupComponent.isAllUsers();
  }

  @Override
  public @NotNull ProgramGroupHandle assertProgramGroup(@NotNull String expected) {
    String actual = getProgramGroup();
    // Compares against the trimmed text, so an expected value with leading or trailing spaces
    // never matches.
    if (!Objects.equals(expected, actual)) {
      throw new AssertionError("Expected " + describe() + " to be \"" + expected + "\" but was \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull ProgramGroupHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull ProgramGroupHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull ProgramGroupHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull ProgramGroupHandle assertInvisible() {
    checkInvisible();
    return this;
  }

  private static JTextField textFieldOf(ProgramGroupComponent formComponent) {
    ProgramGroupSelector selector = formComponent.getProgramGroupSelector();
    // Fails fast with an IllegalStateException rather than building a handle with no field.
    if (selector == null) {
      throw new IllegalStateException("ProgramGroupComponent has no ProgramGroupSelector yet, the screen has not been activated");
    }
    return selector.getTextField();
  }
}
