/*
 * Test-side view of a file-association list keyed by extension strings: getExtensions lists them,
 * isSelected and getSelectedExtensions read the choices, and the setters change them in chainable
 * calls.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FileAssociationsHandle extends FormComponentHandle {
    @NotNull List<String> getExtensions();

    boolean isSelected(@NotNull String extension);

    @NotNull List<String> getSelectedExtensions();

    /**
     * Takes one extension and the wanted state, so the same call both checks and unchecks an
     * entry.
     */
    @NotNull FileAssociationsHandle setSelected(@NotNull String extension, boolean selected);

    @NotNull FileAssociationsHandle selectAll();

    @NotNull FileAssociationsHandle selectNone();

    @Override
    @NotNull FileAssociationsHandle assertEnabled();

    @Override
    @NotNull FileAssociationsHandle assertDisabled();

    @Override
    @NotNull FileAssociationsHandle assertVisible();

    @Override
    @NotNull FileAssociationsHandle assertInvisible();
}
