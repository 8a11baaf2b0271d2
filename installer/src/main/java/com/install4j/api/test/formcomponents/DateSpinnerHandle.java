/*
 * Test-side view of a date spinner whose value is a java.util.Date; getDate is annotated never to
 * return null, and setDate and assertDate take a non-null Date and return this handle.
 */
package com.install4j.api.test.formcomponents;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface DateSpinnerHandle extends FormComponentHandle {
    @NotNull Date getDate();

    @NotNull DateSpinnerHandle setDate(@NotNull Date date);

    @NotNull DateSpinnerHandle assertDate(@NotNull Date date);

    @Override
    @NotNull DateSpinnerHandle assertEnabled();

    @Override
    @NotNull DateSpinnerHandle assertDisabled();

    @Override
    @NotNull DateSpinnerHandle assertVisible();

    @Override
    @NotNull DateSpinnerHandle assertInvisible();
}
