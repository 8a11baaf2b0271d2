package com.install4j.runtime.installer.platform.unix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The runtime's access to the Unix file system while installing.
 */
public class UnixFileSystem {
    /** Makes link a symbolic link to the absolute target, replacing a file or link of that name. */
    public static void createLink(String target, File link) throws IOException {
        Files.deleteIfExists(link.toPath());
        Files.createSymbolicLink(link.toPath(), Paths.get(target));
    }
}
