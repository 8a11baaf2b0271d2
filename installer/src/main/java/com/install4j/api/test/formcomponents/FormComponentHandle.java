/*
 * Common base of the form-component handles, giving an id, enabled and visible state, and four
 * state assertions.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface FormComponentHandle {
    @NotNull String getId();

    boolean isEnabled();

    boolean isVisible();

    /**
     * Returns the base type here; subinterfaces such as ButtonHandle override it with their own
     * type.
     */
    FormComponentHandle assertEnabled();

    FormComponentHandle assertDisabled();

    FormComponentHandle assertVisible();

    FormComponentHandle assertInvisible();
}
