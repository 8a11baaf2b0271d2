/*
 * Read-only test handle for a multiline label backed by a JTextArea. getText reads the area's text
 * through TestRobot.callOnEdt, turning null into "", and assertText requires an exact match with
 * it.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.MultilineLabelHandle;
import com.install4j.runtime.beans.formcomponents.MultilineLabelComponent;
import com.install4j.runtime.test.TestRobot;

import java.util.Objects;

import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;

public final class MultilineLabelHandleImpl extends AbstractHandle<JTextArea> implements MultilineLabelHandle {
  private final String id;

  public MultilineLabelHandleImpl(@NotNull String id, @NotNull MultilineLabelComponent labelComponent) {
    super((JTextArea) labelComponent.getConfigurationObject());
    this.id = id;
  }

  @Override
  protected String describe() {
    return "multiline label '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull String getText() {
    String text = TestRobot.callOnEdt(widget::getText);
    // Null maps to "", so callers and assertText never see null.
    return text == null ? "" : text;
  }

  @Override
  public @NotNull MultilineLabelHandle assertText(@NotNull String expected) {
    String actual = getText();
    // The comparison is exact, line breaks and trailing spaces included: "a\nb" does not match "a
    // b".
    if (!Objects.equals(expected, actual)) {
      throw new AssertionError("Expected " + describe() + " to display \"" + expected + "\" but was \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull MultilineLabelHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull MultilineLabelHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull MultilineLabelHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull MultilineLabelHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
