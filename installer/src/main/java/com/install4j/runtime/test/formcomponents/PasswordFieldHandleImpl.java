/*
 * Test handle for a password form component. It fixes the widget type to JPasswordField and
 * supplies the description. Entry, clearing and text assertions are passed to the inherited
 * doSetText, doClear and checkText, and each returns this so calls chain.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.PasswordFieldHandle;
import com.install4j.runtime.beans.formcomponents.PasswordComponent;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import javax.swing.JPasswordField;

import org.jetbrains.annotations.NotNull;

public final class PasswordFieldHandleImpl extends AbstractTextEditableHandle<JPasswordField> implements PasswordFieldHandle {
  private final String id;

  public PasswordFieldHandleImpl(@NotNull String id, @NotNull PasswordComponent passwordComponent, @NotNull FrameFixture frameFixture) {
    // The configuration object must be a JPasswordField; anything else fails here with a
    // ClassCastException.
    super((JPasswordField) passwordComponent.getConfigurationObject(), frameFixture);
    this.id = id;
  }

  @Override
  protected String describe() {
    return "form password field '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull PasswordFieldHandle setText(@NotNull String text) {
    // Text goes through the same inherited path as other text fields, so nothing password-specific
    // happens here.
    doSetText(text);
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle clear() {
    doClear();
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle assertText(@NotNull String expected) {
    checkText(expected);
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull PasswordFieldHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
