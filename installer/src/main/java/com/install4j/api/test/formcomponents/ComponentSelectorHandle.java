/*
 * Test-side view of a component selector addressed by component id strings: it reports the
 * selected ids and, per id, selection, visibility and changeability, and lets a test set one id or
 * a whole set at once.
 */
package com.install4j.api.test.formcomponents;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ComponentSelectorHandle extends FormComponentHandle {
    @NotNull List<String> getSelectedComponentIds();

    boolean isSelected(@NotNull String id);

    boolean isComponentVisible(@NotNull String id);

    boolean isChangeable(@NotNull String id);

    @NotNull ComponentSelectorHandle setSelected(@NotNull String id, boolean selected);

    /**
     * Takes ids as varargs, so callers can pass several ids or an array, and a call with none
     * still compiles.
     */
    @NotNull ComponentSelectorHandle selectOnly(@NotNull String... componentIds);

    @Override
    @NotNull ComponentSelectorHandle assertEnabled();

    @Override
    @NotNull ComponentSelectorHandle assertDisabled();

    @Override
    @NotNull ComponentSelectorHandle assertVisible();

    @Override
    @NotNull ComponentSelectorHandle assertInvisible();
}
