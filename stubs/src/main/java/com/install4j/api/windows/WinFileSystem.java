// Stand-in for the installer runtime's Windows file system access (the host): there is no Start menu here.
package com.install4j.api.windows;

import java.io.File;
import java.io.IOException;

public class WinFileSystem {
    public static void createStartMenuEntry(String group, String entryName, File target, boolean allUsers, File icon)
            throws IOException {
        throw new IOException("no Start menu on " + System.getProperty("os.name"));
    }
}
