package com.install4j.runtime.test.ui;

import java.time.Duration;

/**
 * Wait strategy for following a navigation in the installer UI.
 */
@FunctionalInterface
public interface NavigationBarrier {
    /**
     * Called with the longest time the caller will wait.
     */
    void awaitNavigation(Duration timeout);
}
