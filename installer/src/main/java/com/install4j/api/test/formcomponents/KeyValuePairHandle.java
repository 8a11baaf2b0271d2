/*
 * Test-side view of a key-value display that exposes only its value text, read through
 * getValueText and checked with assertValue, both as strings.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface KeyValuePairHandle extends FormComponentHandle {
    @NotNull String getValueText();

    @NotNull KeyValuePairHandle assertValue(@NotNull String value);

    @Override
    @NotNull KeyValuePairHandle assertEnabled();

    @Override
    @NotNull KeyValuePairHandle assertDisabled();

    @Override
    @NotNull KeyValuePairHandle assertVisible();

    @Override
    @NotNull KeyValuePairHandle assertInvisible();
}
