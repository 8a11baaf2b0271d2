package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

/**
 * Handle to a streamlined installation chooser form component.
 * This component selects between a streamlined installation
 * and a customized installation.
 */
public interface StreamlinedInstallationChooserHandle extends FormComponentHandle {

    /**
     * Selects the streamlined installation option.
     */
    @NotNull
    StreamlinedInstallationChooserHandle selectStreamlined();

    /**
     * Selects the customized installation option.
     */
    @NotNull
    StreamlinedInstallationChooserHandle selectCustomized();

    /**
     * Returns whether the streamlined installation option is selected.
     */
    boolean isStreamlined();

    /**
     * The narrowed return type lets assertEnabled().selectStreamlined() chain without a cast. The
     * three assertion overrides below follow the same rule and change no inherited behaviour.
     */
    @NotNull
    @Override
    StreamlinedInstallationChooserHandle assertEnabled();

    @NotNull
    @Override
    StreamlinedInstallationChooserHandle assertDisabled();

    @NotNull
    @Override
    StreamlinedInstallationChooserHandle assertVisible();

    @NotNull
    @Override
    StreamlinedInstallationChooserHandle assertInvisible();
}
