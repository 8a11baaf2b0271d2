// Stand-in for the installer runtime's API (the host): how a file is installed; the stand-in applies its mode.
package com.install4j.api;

public class FileOptions {
    private final String mode;

    /** @param mode the Unix mode in octal, e.g. "644" */
    public FileOptions(String mode, int overwriteMode, boolean shared) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
