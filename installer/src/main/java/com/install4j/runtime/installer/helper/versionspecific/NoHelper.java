package com.install4j.runtime.installer.helper.versionspecific;

import com.install4j.api.Util;
import com.install4j.api.unix.UnixFileSystem;
import com.install4j.runtime.installer.platform.unix.LegacyUnixFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The file operations without java.nio.file: they run ls, readlink, ln, chmod and chown. This is
 * the helper of a JVM that has nothing better, and the fallback of the others.
 */
public class NoHelper {

    private static Logger prefsLogger;

    public boolean isSymbolicLink(File file) {
        try {
            return list(file).charAt(0) == 'l';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The target as stored in the link; it may be relative to the link's directory.
     */
    public File getSymbolicLinkTargetFile(File file) throws IOException {
        String output = run("readlink", file.getAbsolutePath());
        return new File(output.endsWith("\n") ? output.substring(0, output.length() - 1) : output);
    }

    /**
     * This does nothing on Windows. Any existing file of the link's name is deleted first.
     */
    public void createSymbolicLink(File symLink, File target) throws IOException {
        if (!Util.isWindows()) {
            symLink.delete();
            run("ln", "-s", target.getPath(), symLink.getAbsolutePath());
        }
    }

    /**
     * The nine-character form of the file's own permissions, e.g. "rwxr-xr-x"; a link is not
     * followed.
     */
    public String getPosixFilePermissions(File file) throws IOException {
        return permissions(list(file));
    }

    /**
     * The mode may be octal ("755"), nine characters ("rwxr-xr-x") or chmod's symbolic clauses.
     * A null or empty mode is a no-op.
     */
    public void setPosixFilePermissions(File file, String mode) throws IOException {
        if (mode != null && mode.length() > 0) {
            run("chmod", toChmodMode(mode), file.getAbsolutePath());
        }
    }

    public void setPosixFilePermissions(File file, int mode) throws IOException {
        run("chmod", Integer.toOctalString(mode), file.getAbsolutePath());
    }

    /**
     * Accepts "user", "user:group" or ":group"; a symbolic link's own owner is changed.
     */
    public void setOwner(File file, String userAndGroup) throws IOException {
        run("chown", "-h", userAndGroup, file.getAbsolutePath());
    }

    public UnixFileSystem.FileInformation getFileInformation(File file) throws IOException {
        String[] fields = list(file).split("\\s+");
        boolean symbolicLink = fields[0].charAt(0) == 'l';
        String linkTarget = symbolicLink ? getSymbolicLinkTargetFile(file).getPath() : null;
        return new LegacyUnixFileSystem.FileInformationImpl(LegacyUnixFileSystem.fromJavaTypeMode(permissions(fields[0])),
                fields[2] + ":" + fields[3], symbolicLink, linkTarget);
    }

    public void setPosixFilePermissionsRecursive(File file, String mode) throws IOException {
        if (mode != null && mode.length() > 0) {
            run("chmod", "-R", toChmodMode(mode), file.getAbsolutePath());
        }
    }

    /**
     * Keeps the preferences from logging: their logger is turned off and held, so that it is not
     * collected with its level.
     */
    public void disablePreferencesLogging() {
        prefsLogger = Logger.getLogger("java.util.prefs");
        prefsLogger.setLevel(Level.OFF);
    }

    public boolean isJavaFxWindowShown() {
        return false;
    }

    /**
     * Without ProcessBuilder.Redirect the child's stream stays a pipe that the caller serves.
     */
    public void inheritParentHandle(ProcessBuilder processBuilder, StreamType which) {
    }

    private static String toChmodMode(String mode) {
        // chmod takes octal and symbolic modes, but not the nine-character form
        if (mode.length() == 9 && mode.matches("([r-][w-][x-]){3}")) {
            return Integer.toOctalString(LegacyUnixFileSystem.fromJavaTypeMode(mode));
        }
        return mode;
    }

    private static String permissions(String listing) {
        // setuid, setgid and sticky show in the execute places as s/t (executable) or S/T (not)
        return listing.substring(1, 10).replaceAll("[st]", "x").replaceAll("[ST]", "-");
    }

    /**
     * The line of "ls -ld" for the file itself, e.g. "lrwxrwxrwx 1 user group 4 Jan 1 12:00 a -> b".
     */
    private static String list(File file) throws IOException {
        return run("ls", "-ld", file.getAbsolutePath());
    }

    private static String run(String... command) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder(command).redirectErrorStream(true);
        processBuilder.environment().put("LC_ALL", "C");
        Process process = processBuilder.start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + output.toString().trim());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(String.join(" ", command));
        }
        return output.toString();
    }
}
