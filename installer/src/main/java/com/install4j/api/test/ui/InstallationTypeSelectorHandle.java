package com.install4j.api.test.ui;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handle for an installation type selector.
 *
 * <h3>Typical usage</h3>
 * <pre>
 *   screen.installationTypeSelector()
 *         .assertSelectedType("expert")
 *         .selectType("standard");
 * </pre>
 */
public interface InstallationTypeSelectorHandle {

    /** Ids of every available installation type. */
    @NotNull List<String> getAvailableTypeIds();

    /** Id of the currently-selected type. */
    @NotNull String getSelectedTypeId();

    /** Display name of the type whose id is {@code typeId}. */
    @NotNull String getTypeName(@NotNull String typeId);

    /** Description of the type whose id is {@code typeId}. */
    @NotNull String getTypeDescription(@NotNull String typeId);

    /** Whether the user can customize the type whose id is {@code typeId}. */
    boolean isTypeUserCanCustomize(@NotNull String typeId);

    /**
     * Select the type whose id is {@code typeId}.
     */
    @NotNull InstallationTypeSelectorHandle selectType(@NotNull String typeId);

    /** Asserts that the selected type id equals {@code typeId}. */
    @NotNull InstallationTypeSelectorHandle assertSelectedType(@NotNull String typeId);
}
