/*
 * Read-only test handle for a multiline HTML label. It reads the text of the underlying JTextPane
 * through TestRobot.callOnEdt and can assert that this text contains a substring, alongside the
 * inherited state checks.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.MultilineHtmlLabelHandle;
import com.install4j.runtime.beans.formcomponents.MultilineHtmlLabelComponent;
import com.install4j.runtime.test.TestRobot;

import javax.swing.JTextPane;

import org.jetbrains.annotations.NotNull;

public final class MultilineHtmlLabelHandleImpl extends AbstractHandle<JTextPane> implements MultilineHtmlLabelHandle {
  private final String id;

  public MultilineHtmlLabelHandleImpl(@NotNull String id, @NotNull MultilineHtmlLabelComponent labelComponent) {
    super((JTextPane) labelComponent.getConfigurationObject());
    this.id = id;
  }

  @Override
  protected String describe() {
    return "multiline HTML label '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull String getText() {
    // JTextPane.getText returns the document as its editor kit writes it, so with an HTML kit the
    // result includes markup, not only the visible words.
    String text = TestRobot.callOnEdt(widget::getText);
    return text == null ? "" : text;
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle assertTextContains(@NotNull String substring) {
    String actual = getText();
    // This is a substring match, not equality, so surrounding markup or whitespace does not make
    // the check fail.
    if (!actual.contains(substring)) {
      throw new AssertionError("Expected " + describe() + " to contain \"" + substring + "\" but text was \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
