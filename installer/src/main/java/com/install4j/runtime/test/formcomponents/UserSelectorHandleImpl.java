/*
 * Test handle for a user selector form component: a text field that shows the current selection,
 * plus browse and create buttons. getDisplayedText reads the field through TestRobot.callOnEdt,
 * and getSelectedSids parses that same text, so its splitting rules apply to whatever the field
 * shows. A button click looks the button up in the stored frame fixture with
 * Fixtures.referenceMatcher each time it is pressed.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.UserSelectorHandle;
import com.install4j.runtime.beans.formcomponents.UserSelectorComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

/**
 * Handle of a user selector. The buttons only open their dialogs; the dialogs are answered
 * through the session.
 */
public final class UserSelectorHandleImpl extends AbstractHandle<JTextField> implements UserSelectorHandle {

    private final String id;
    /**
     * Kept to reach the browse and create buttons, which are not the wrapped text field.
     */
    private final UserSelectorComponent selectorComponent;
    /**
     * Used only by click, to find the fixture for the button being pressed.
     */
    private final FrameFixture frameFixture;

    public UserSelectorHandleImpl(@NotNull String id, @NotNull UserSelectorComponent selectorComponent,
                                  @NotNull FrameFixture frameFixture) {
        // The component's configuration object is passed up as the text field this handle wraps.
        super(selectorComponent.getConfigurationObject());
        this.id = id;
        this.selectorComponent = selectorComponent;
        this.frameFixture = frameFixture;
    }

    @Override
    protected String describe() {
        return "user selector '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public String getDisplayedText() {
        String text = TestRobot.callOnEdt(widget::getText);
        // A null text is reported as the empty string, so callers never see null.
        return text == null ? "" : text;
    }

    /** The selection is shown as identities separated by ";". */
    @Override
    @NotNull
    public String[] getSelectedSids() {
        // Splitting on ";", trimming, and dropping blanks turns " S-1 ; ;S-2" into [S-1, S-2]; an
        // empty field gives an empty array, because the single empty piece is filtered out.
        return Arrays.stream(getDisplayedText().split(";")).map(String::trim).filter(s -> !s.isEmpty())
                .toArray(String[]::new);
    }

    @Override
    public boolean isCreateButtonShown() {
        // isShowing is false while the button or any of its ancestors is hidden or not displayed,
        // so a button that exists but is hidden reports false.
        return TestRobot.callOnEdt(() -> selectorComponent.getCreateButton().isShowing());
    }

    @Override
    @NotNull
    public UserSelectorHandle clickBrowse() {
        // Returns right after the click that opens the browse dialog.
        click(selectorComponent.getBrowseButton());
        return this;
    }

    @Override
    @NotNull
    public UserSelectorHandle clickCreateUser() {
        click(selectorComponent.getCreateButton());
        return this;
    }

    private void click(JButton button) {
        // The same button is handed to performClick and used to build the matcher, so the click is
        // aimed at the instance that selectorComponent returned.
        performClick(button, () -> frameFixture.button(Fixtures.referenceMatcher(button, JButton.class)).click());
    }

    @Override
    @NotNull
    public UserSelectorHandle assertEnabled() {
        // Each assertion delegates to the inherited check and returns this for chaining.
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public UserSelectorHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public UserSelectorHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public UserSelectorHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
