package com.install4j.runtime.installer.platform.unix;

import com.install4j.api.unix.UnixFileSystem;

/**
 * Unix modes between their octal and their nine-character form ("rwxr-xr-x"), and what is known
 * of a file, for the file helpers.
 */
public class LegacyUnixFileSystem {
    private static final String LETTERS = "rwxrwxrwx";

    /** The nine-character form of the permission bits of mode, e.g. 0755 gives "rwxr-xr-x". */
    public static String toJavaTypeMode(int mode) {
        StringBuilder result = new StringBuilder(9);
        for (int i = 0; i < 9; i++) {
            result.append((mode & (0400 >> i)) != 0 ? LETTERS.charAt(i) : '-');
        }
        return result.toString();
    }

    /** The nine-character form of an octal mode, e.g. "755" gives "rwxr-xr-x". */
    public static String toJavaTypeMode(String mode) {
        return toJavaTypeMode(Integer.parseInt(mode, 8));
    }

    /** The permission bits of a nine-character mode, e.g. "rwxr-xr-x" gives 0755. */
    public static int fromJavaTypeMode(String javaTypeMode) {
        int mode = 0;
        for (int i = 0; i < 9; i++) {
            if (javaTypeMode.charAt(i) != '-') {
                mode |= 0400 >> i;
            }
        }
        return mode;
    }

    public static class FileInformationImpl implements UnixFileSystem.FileInformation {
        private final int mode;
        private final String ownerInfo;
        private final boolean symbolicLink;
        private final String linkTarget;

        /**
         * @param ownerInfo "user:group"
         * @param linkTarget the target as stored in the link, null if the file is no link
         */
        public FileInformationImpl(int mode, String ownerInfo, boolean symbolicLink, String linkTarget) {
            this.mode = mode;
            this.ownerInfo = ownerInfo;
            this.symbolicLink = symbolicLink;
            this.linkTarget = linkTarget;
        }

        @Override
        public int getMode() {
            return mode;
        }

        @Override
        public String getOwnerInfo() {
            return ownerInfo;
        }

        @Override
        public boolean isSymbolicLink() {
            return symbolicLink;
        }

        @Override
        public String getLinkTarget() {
            return linkTarget;
        }
    }
}
