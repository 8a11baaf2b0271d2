package com.install4j.runtime.installer.platform.unix;

import com.install4j.runtime.installer.helper.versionspecific.VersionSpecificHelper;

import java.io.File;
import java.io.IOException;

/**
 * The runtime's access to the Unix file system while installing.
 */
public class UnixFileSystem {
    /** Makes link a symbolic link to the absolute target, replacing a file or link of that name. */
    public static void createLink(String target, File link) throws IOException {
        VersionSpecificHelper.getInstance().createSymbolicLink(link, new File(target));
    }
}
