package com.install4j.api.test.ui;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * This interface defines methods for handles that are containing other components.
 */
public interface UiContainer {

    /**
     * Dump current container state as a string.
     * @return string representation of the container
     */
    @NotNull
    String dumpAsString();

    /**
     * Take a screenshot and save it to a file.
     *
     * @param outputFile location to store screenshot.
     */
    void saveScreenshot(@NotNull File outputFile);
}
