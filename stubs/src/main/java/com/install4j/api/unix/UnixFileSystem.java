// Stand-in for the installer runtime's API (the host): what is known of a file on Unix.
package com.install4j.api.unix;

public class UnixFileSystem {
    public interface FileInformation {
        /** The permission bits, e.g. 0755. */
        int getMode();

        /** "user:group" */
        String getOwnerInfo();

        boolean isSymbolicLink();

        /** The target as stored in the link, null if the file is no link. */
        String getLinkTarget();
    }
}
