/*
 * Test-side view of a check box: isSelected reads its state, setSelected and toggle change it, and
 * assertSelected and assertNotSelected check it.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface CheckBoxHandle extends FormComponentHandle {
    boolean isSelected();

    @NotNull CheckBoxHandle setSelected(boolean selected);

    @NotNull CheckBoxHandle toggle();

    @NotNull CheckBoxHandle assertSelected();

    @NotNull CheckBoxHandle assertNotSelected();

    /**
     * These overrides narrow the return type from FormComponentHandle, so a chain such as
     * assertEnabled().toggle() compiles.
     */
    @Override
    @NotNull CheckBoxHandle assertEnabled();

    @Override
    @NotNull CheckBoxHandle assertDisabled();

    @Override
    @NotNull CheckBoxHandle assertVisible();

    @Override
    @NotNull CheckBoxHandle assertInvisible();
}
