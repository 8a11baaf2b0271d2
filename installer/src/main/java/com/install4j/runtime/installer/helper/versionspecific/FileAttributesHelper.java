/*
 * Turns a permission mode into the nine-character form and reads a file's POSIX attributes without
 * following a symbolic link. Octal modes go to LegacyUnixFileSystem, the nine-character form
 * passes through unchanged, and symbolic clauses are applied to the file's current permissions.
 */
package com.install4j.runtime.installer.helper.versionspecific;

import com.install4j.runtime.installer.platform.unix.LegacyUnixFileSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileAttributesHelper {
    private static final Pattern NINE_CHARS = Pattern.compile("([r-][w-][x-]){3}");
    private static final Pattern SYMBOLIC = Pattern.compile("([ugoa]*)([-+=])([rwx]*)");

    /**
     * Turns a mode in the caller's notation into the nine-character form: octal ("755"), the
     * nine-character form itself, or chmod's symbolic clauses ("u+x,go-w"), which change the
     * file's current permissions.
     */
    static String translateMode(String mode, File file) throws IOException {
        // An empty mode makes charAt throw StringIndexOutOfBoundsException.
        if (Character.isDigit(mode.charAt(0))) {
            return LegacyUnixFileSystem.toJavaTypeMode(mode);
        }
        if (NINE_CHARS.matcher(mode).matches()) {
            return mode;
        }
        // Each clause changes the result of the one before it, starting from the file's current
        // permissions.
        char[] permissions = PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())).toCharArray();
        for (String clause : mode.split(",")) {
            Matcher matcher = SYMBOLIC.matcher(clause);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Invalid mode: " + mode);
            }
            // No class letters, or any "a" among them, means all three classes.
            String who = matcher.group(1).isEmpty() || matcher.group(1).contains("a") ? "ugo" : matcher.group(1);
            char operator = matcher.group(2).charAt(0);
            for (char whom : who.toCharArray()) {
                // u, g and o start at offsets 0, 3 and 6 of the nine characters.
                int offset = "ugo".indexOf(whom) * 3;
                for (int i = 0; i < 3; i++) {
                    char letter = "rwx".charAt(i);
                    boolean named = matcher.group(3).indexOf(letter) >= 0;
                    // "+" sets the named letters, "-" clears them, and "=" sets the named ones and
                    // clears the rest. For example, "go=r" on "rwxr-xr-x" gives "rwxr--r--".
                    if (operator == '=' || named) {
                        permissions[offset + i] = named && operator != '-' ? letter : '-';
                    }
                }
            }
        }
        return new String(permissions);
    }

    /**
     * The attributes of the file itself; a symbolic link is not followed.
     */
    static PosixFileAttributes getFileAttributes(File file) throws IOException {
        return Files.readAttributes(file.toPath(), PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
    }
}
