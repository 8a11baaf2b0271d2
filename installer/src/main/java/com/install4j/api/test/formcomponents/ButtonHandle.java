/*
 * Test-side view of a button form component: it reads the button text and clicks it, and click and
 * all four assertions return ButtonHandle so calls can be chained.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface ButtonHandle extends FormComponentHandle {
    @NotNull String getText();

    @NotNull ButtonHandle click();

    @Override
    @NotNull ButtonHandle assertEnabled();

    @Override
    @NotNull ButtonHandle assertDisabled();

    @Override
    @NotNull ButtonHandle assertVisible();

    @Override
    @NotNull ButtonHandle assertInvisible();
}
