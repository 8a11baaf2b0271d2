/*
 * Test handle that drives the combo box of an update schedule selector form component. The
 * constructor takes the combo box from the component and looks up a fixture for that widget in the
 * frame. Reads of the items and the selection run through TestRobot.callOnEdt, and selecting runs
 * through the fixture inside performClick. Every lookup by name goes through indexOf, which
 * matches a schedule's id or its shown text, so selectSchedule and assertSelectedSchedule both
 * work on item indices rather than on names.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.UpdateScheduleSelectorHandle;
import com.install4j.runtime.beans.formcomponents.UpdateScheduleSelectorComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JComboBoxFixture;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

/**
 * Handle of an update schedule selector. Schedules are reported by id; selections accept an id
 * or the label shown in the combo box.
 */
public final class UpdateScheduleSelectorHandleImpl extends AbstractHandle<JComboBox<?>> implements UpdateScheduleSelectorHandle {

    /**
     * The form component id; it appears in getId and in error messages and plays no part in
     * finding the widget.
     */
    private final String id;
    /**
     * Fixture for this handle's combo box within the frame; selectSchedule selects through it by
     * index.
     */
    private final JComboBoxFixture fixture;

    public UpdateScheduleSelectorHandleImpl(@NotNull String id, @NotNull UpdateScheduleSelectorComponent selectorComponent,
                                            @NotNull FrameFixture frameFixture) {
        // The configuration object is cast to a combo box, so construction fails with a
        // ClassCastException if the component's configuration object is of another type.
        super((JComboBox<?>) selectorComponent.getConfigurationObject());
        this.id = id;
        // The matcher is built from widget and the JComboBox type, so the fixture is looked up
        // from the combo box this handle already wraps.
        this.fixture = frameFixture.comboBox(Fixtures.referenceMatcher(widget, JComboBox.class));
    }

    @Override
    protected String describe() {
        return "update schedule selector '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public List<String> getSchedules() {
        return TestRobot.callOnEdt(() -> {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < widget.getItemCount(); i++) {
                // Every item must be a Schedule or the cast throws; ids come back in combo box
                // order, and an empty combo box gives an empty list.
                ids.add(((UpdateScheduleSelectorComponent.Schedule) widget.getItemAt(i)).getId());
            }
            return ids;
        });
    }

    @Override
    @NotNull
    public String getSelectedSchedule() {
        return TestRobot.callOnEdt(() -> {
            Object selected = widget.getSelectedItem();
            // With nothing selected the result is the empty string rather than an exception.
            return selected == null ? "" : ((UpdateScheduleSelectorComponent.Schedule) selected).getId();
        });
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle selectSchedule(@NotNull String idOrLabel) {
        // The index is resolved before the click, so an unknown id or label throws
        // InstallerTestException and nothing is clicked.
        int index = indexOf(idOrLabel);
        // Selecting by position lets a label pick the same item as its id.
        performClick(() -> fixture.selectItem(index));
        return this;
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertSelectedSchedule(@NotNull String idOrLabel) {
        // An unknown name throws InstallerTestException here, before any comparison, rather than
        // AssertionError.
        int index = indexOf(idOrLabel);
        // Comparing indices lets the expected schedule be given by id or by label; with no
        // selection Swing reports -1, which never equals a resolved index, so the assertion fails
        // and the message shows "" as the current schedule.
        int selectedIndex = TestRobot.callOnEdt(widget::getSelectedIndex);
        if (selectedIndex != index) {
            // The current schedule is shown by id even when the caller passed a label.
            throw new AssertionError("Expected " + describe() + " to select \"" + idOrLabel + "\" but it was \""
                    + getSelectedSchedule() + "\"");
        }
        return this;
    }

    private int indexOf(String idOrLabel) {
        // The scan returns the first item whose id or toString text matches, so if one schedule's
        // id equals an earlier schedule's label, the earlier one is chosen; -1 marks no match.
        int index = TestRobot.callOnEdt(() -> {
            for (int i = 0; i < widget.getItemCount(); i++) {
                UpdateScheduleSelectorComponent.Schedule schedule = (UpdateScheduleSelectorComponent.Schedule) widget.getItemAt(i);
                if (schedule.getId().equals(idOrLabel) || schedule.toString().equals(idOrLabel)) {
                    return i;
                }
            }
            return -1;
        });
        if (index < 0) {
            // The message lists the available schedules by id, as getSchedules returns them, not
            // by label.
            throw new InstallerTestException("No schedule \"" + idOrLabel + "\" on " + describe() + ". Available: " + getSchedules());
        }
        return index;
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertEnabled() {
        // Each assertion delegates to the inherited check and returns this so calls can be
        // chained.
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public UpdateScheduleSelectorHandle assertInvisible() {
        checkInvisible();
        return this;
    }
}
