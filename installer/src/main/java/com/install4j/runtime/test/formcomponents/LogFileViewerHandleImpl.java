/*
 * Gives tests read access to the log viewer form component: its file, the text shown in its text
 * area, and assertions or polling waits on that text. The text area is fetched from the component
 * once in the constructor, which fails if the component has not built it yet, so a handle can only
 * be made after the screen is shown. getDisplayedLog is the single read path. assertLogContains
 * checks it once, and waitForLogContaining re-reads it until it matches or time runs out.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.LogFileViewerHandle;
import com.install4j.runtime.beans.formcomponents.LogFileViewerComponent;
import com.install4j.runtime.test.TestRobot;

import java.io.File;
import java.time.Duration;

import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogFileViewerHandleImpl extends AbstractHandle<JTextArea> implements LogFileViewerHandle {
  private final String id;
  /**
   * Kept for getFile, which asks the component rather than the text area.
   */
  private final LogFileViewerComponent logFileViewerComponent;

  public LogFileViewerHandleImpl(@NotNull String id, @NotNull LogFileViewerComponent logFileViewerComponent) {
    // textAreaOf is static because it runs as the super argument, before any instance field
    // exists.
    super(textAreaOf(logFileViewerComponent));
    this.id = id;
    this.logFileViewerComponent = logFileViewerComponent;
  }

  @Override
  protected String describe() {
    return "log file viewer '" + id + "'";
  }

  @Override
  public @NotNull String getId() {
    return id;
  }

  @Override
  public @Nullable File getFile() {
    return logFileViewerComponent.getFile();
  }

  @Override
  public @NotNull String getDisplayedLog() {
    String text = TestRobot.callOnEdt(widget::getText);
    return text == null ? "" : text;
  }

  @Override
  public @NotNull LogFileViewerHandle waitForLogContaining(@NotNull String substring, @NotNull Duration timeout) {
    // nanoTime is monotonic, and the deadline is fixed here, so a 1 s timeout allows about twenty
    // 50 ms polls.
    long deadline = System.nanoTime() + timeout.toNanos();
    // The log is checked before the deadline, so an empty substring, or text that is already
    // present, returns at once even with a zero timeout.
    while (!getDisplayedLog().contains(substring)) {
      if (System.nanoTime() > deadline) {
        // The log is read again for the message, so the quoted content may be newer than the last
        // failed check.
        throw new AssertionError("Expected " + describe() + " to display \"" + substring + "\" within " + timeout
            + ", last seen content: \"" + getDisplayedLog() + "\"");
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        // The interrupt flag is restored before wrapping, so callers further up can still see the
        // interrupt.
        Thread.currentThread().interrupt();
        throw new InstallerTestException("Interrupted waiting for " + describe(), e);
      }
    }
    return this;
  }

  @Override
  public @NotNull LogFileViewerHandle assertLogContains(@NotNull String substring) {
    String actual = getDisplayedLog();
    if (!actual.contains(substring)) {
      throw new AssertionError("Expected " + describe() + " to contain \"" + substring + "\" but log was: \"" + actual + "\"");
    }
    return this;
  }

  @Override
  public @NotNull LogFileViewerHandle assertEnabled() {
    checkEnabled();
    return this;
  }

  @Override
  public @NotNull LogFileViewerHandle assertDisabled() {
    checkDisabled();
    return this;
  }

  @Override
  public @NotNull LogFileViewerHandle assertVisible() {
    checkVisible();
    return this;
  }

  @Override
  public @NotNull LogFileViewerHandle assertInvisible() {
    checkInvisible();
    return this;
  }

  private static JTextArea textAreaOf(LogFileViewerComponent formComponent) {
    JTextArea textArea = formComponent.getTextArea();
    if (textArea == null) {
      throw new IllegalStateException("LogFileViewerComponent has no JTextArea yet, the screen has not been activated");
    }
    return textArea;
  }
}
