/*
 * Test-side view of a dark-mode switch: click acts on it, isDarkMode reads the current mode, and
 * isDarkModeSwitchingSupported tells whether switching is available at all.
 */
package com.install4j.api.test.formcomponents;

import org.jetbrains.annotations.NotNull;

public interface DarkModeSwitcherHandle extends FormComponentHandle {
    @NotNull DarkModeSwitcherHandle click();

    boolean isDarkMode();

    boolean isDarkModeSwitchingSupported();

    @Override
    @NotNull DarkModeSwitcherHandle assertEnabled();

    @Override
    @NotNull DarkModeSwitcherHandle assertDisabled();

    @Override
    @NotNull DarkModeSwitcherHandle assertVisible();

    @Override
    @NotNull DarkModeSwitcherHandle assertInvisible();
}
