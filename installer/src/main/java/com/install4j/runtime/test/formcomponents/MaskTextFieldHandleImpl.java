/*
 * Test handle for a masked text field form component. It fixes the widget type to JTextField and
 * supplies the description. Text entry, clearing and text assertions are passed to the inherited
 * doSetText, doClear and checkText, and each returns this so calls chain.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.MaskTextFieldHandle;
import com.install4j.runtime.beans.formcomponents.MaskTextfieldComponent;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

public final class MaskTextFieldHandleImpl extends AbstractTextEditableHandle<JTextField> implements MaskTextFieldHandle {
  private final String id;

  public MaskTextFieldHandleImpl(@NotNull String id, @NotNull MaskTextfieldComponent maskComponent,
                                 @NotNull FrameFixture frameFixture) {
    // The configuration object must be a JTextField; anything else fails here with a
    // ClassCastException before the handle exists.
    super((JTextField) maskComponent.getConfigurationObject(), frameFixture);
    this.id = id;
  }

  @Override
  protected String describe() {
    // This description names the field by its id in the messages of the inherited checks.
    return "form mask text field '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @NotNull MaskTextFieldHandle setText(@NotNull String text) {
    doSetText(text);
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle clear() {
    doClear();
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle assertText(@NotNull String expected) {
    checkText(expected);
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull MaskTextFieldHandle assertInvisible() {
    checkInvisible();
    return this;
  }
}
