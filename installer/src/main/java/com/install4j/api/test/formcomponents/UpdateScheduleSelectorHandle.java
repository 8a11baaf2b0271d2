package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to an update schedule selector form component.
 */
public interface UpdateScheduleSelectorHandle extends FormComponentHandle {

    /**
     * Returns a list of all selectable update schedule options.
     */
    @NotNull
    List<String> getSchedules();

    /**
     * Returns the currently selected update schedule option.
     */
    @NotNull
    String getSelectedSchedule();

    /**
     * Selects the update schedule option with the given text.
     */
    @NotNull
    UpdateScheduleSelectorHandle selectSchedule(@NotNull String schedule);

    /**
     * Asserts that the selected update schedule option matches the given text.
     */
    @NotNull
    UpdateScheduleSelectorHandle assertSelectedSchedule(@NotNull String expected);

    /**
     * Overridden only to return UpdateScheduleSelectorHandle, so a chain like
     * assertEnabled().selectSchedule(...) needs no cast. The three assertion overrides below
     * follow the same rule.
     */
    @NotNull
    @Override
    UpdateScheduleSelectorHandle assertEnabled();

    @NotNull
    @Override
    UpdateScheduleSelectorHandle assertDisabled();

    @NotNull
    @Override
    UpdateScheduleSelectorHandle assertVisible();

    @NotNull
    @Override
    UpdateScheduleSelectorHandle assertInvisible();
}
