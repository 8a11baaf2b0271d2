// Stand-in for the installer runtime's API (the host): how a file is installed.
package com.install4j.api;

public class FileOptions {
    private final String mode;
    private final int overwriteMode;
    private final boolean shared;

    /** @param mode the Unix mode in octal, e.g. "644" */
    public FileOptions(String mode, int overwriteMode, boolean shared) {
        this.mode = mode;
        this.overwriteMode = overwriteMode;
        this.shared = shared;
    }

    public String getMode() {
        return mode;
    }

    public int getOverwriteMode() {
        return overwriteMode;
    }

    public boolean isShared() {
        return shared;
    }
}
