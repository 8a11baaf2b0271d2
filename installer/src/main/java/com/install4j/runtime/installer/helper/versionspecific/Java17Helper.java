/*
 * Implements NoHelper's file operations with java.nio.file: symbolic links, POSIX permissions
 * (single or recursive), owner and group, and file information. Each of these catches the
 * InvalidPathException that File.toPath can throw and then hands the same request to the NoHelper
 * version. As a result, paths that nio cannot represent still go through the superclass. It also
 * silences the java.util.prefs logger, reports whether a JavaFX Stage is showing, and makes child
 * processes inherit the parent's streams.
 */
package com.install4j.runtime.installer.helper.versionspecific;

import com.install4j.api.Util;
import com.install4j.api.unix.UnixFileSystem;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.platform.unix.LegacyUnixFileSystem;
import com.sun.javafx.stage.StageHelper;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.PlatformLoggingMXBean;
import java.lang.reflect.Field;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.Iterator;
import java.util.Set;

import javafx.stage.Stage;
import javafx.stage.Window;

import sun.util.logging.PlatformLogger;

public class Java17Helper extends NoHelper {

    // noinspection FieldCanBeLocal,unused
    private static Object prefsLogger;

    public boolean isSymbolicLink(File file) {
        try {
            return Files.isSymbolicLink(file.toPath());
        } catch (InvalidPathException e) {
            return super.isSymbolicLink(file);
        }
    }

    public File getSymbolicLinkTargetFile(File file) throws IOException {
        try {
            // The target is returned as stored in the link, so a relative target stays relative
            // and is not resolved against the link's directory.
            return Files.readSymbolicLink(file.toPath()).toFile();
        } catch (InvalidPathException e) {
            return super.getSymbolicLinkTargetFile(file);
        }
    }

    public void createSymbolicLink(File symLink, File target) throws IOException {
        // On Windows the call does nothing at all: no link is made and no error is raised.
        if (!Util.isWindows()) {
            // Whatever exists at the link path is removed first, because Files.createSymbolicLink
            // refuses an existing path. The result of delete is ignored.
            symLink.delete();
            try {
                Files.createSymbolicLink(symLink.toPath(), target.toPath());
            } catch (InvalidPathException e) {
                super.createSymbolicLink(symLink, target);
            }
        }
    }

    public String getPosixFilePermissions(File file) throws IOException {
        try {
            // NOFOLLOW_LINKS reports the permissions of the link itself rather than of its target,
            // in the nine-character form such as "rwxr-x---".
            return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath(), LinkOption.NOFOLLOW_LINKS));
        } catch (InvalidPathException e) {
            return super.getPosixFilePermissions(file);
        }
    }

    public void setPosixFilePermissions(File file, String mode) throws IOException {
        // A null or empty mode leaves the file untouched. Otherwise
        // FileAttributesHelper.translateMode converts the mode against this file before it is
        // applied.
        if (mode != null && mode.length() > 0) {
            setPosixFilePermissionsInternal(file, FileAttributesHelper.translateMode(mode, file));
        }
    }

    public void setPosixFilePermissions(File file, int mode) throws IOException {
        setPosixFilePermissionsInternal(file, LegacyUnixFileSystem.toJavaTypeMode(mode));
    }

    public void setPosixFilePermissionsInternal(File file, String posixMode) throws IOException {
        try {
            final Path path = file.toPath();
            try {
                // PosixFilePermissions.fromString accepts only the nine-character rwx form and
                // throws IllegalArgumentException for anything else, which is not caught here.
                // Files.setPosixFilePermissions follows links, so a dangling link fails at this
                // point.
                Files.setPosixFilePermissions(path, PosixFilePermissions.fromString(posixMode));
            } catch (IOException e) {
                // failures on symbolic links are ignored
                if (!Files.isSymbolicLink(path)) {
                    // The IOException is rethrown only for paths that are not symbolic links.
                    throw e;
                }
            }
        } catch (InvalidPathException e) {
            // The fallback calls the superclass String variant with the already converted rwx
            // string, so translateMode in this class is not applied again.
            super.setPosixFilePermissions(file, posixMode);
        }
    }

    public void setOwner(File file, String userAndGroup) throws IOException {
        try {
            // The split happens at the first colon. For example, "root:wheel" gives user root and
            // group wheel, "root" sets only the owner, ":wheel" sets only the group, and "a:b:c"
            // gives group "b:c".
            int colonPos = userAndGroup.indexOf(':');
            String user, group="";
            if (colonPos > -1) {
                user = userAndGroup.substring(0, colonPos);
                group = userAndGroup.substring(colonPos + 1);
            } else {
                user = userAndGroup;
            }
            final PosixFileAttributeView posixFileAttributeView = Files.getFileAttributeView(file.toPath(), PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
            final UserPrincipalLookupService principalLookupService = FileSystems.getDefault().getUserPrincipalLookupService();
            // Empty parts are skipped. An unknown name makes the lookup throw an IOException, so
            // nothing after that point is changed.
            if (user.length() > 0) {
                posixFileAttributeView.setOwner(principalLookupService.lookupPrincipalByName(user));
            }
            if (group.length() > 0) {
                posixFileAttributeView.setGroup(principalLookupService.lookupPrincipalByGroupName(group));
            }
        } catch (InvalidPathException e) {
            super.setOwner(file, userAndGroup);
        }
    }

    @Override
    public UnixFileSystem.FileInformation getFileInformation(File file) throws IOException {
        try {
            PosixFileAttributes attributes = FileAttributesHelper.getFileAttributes(file);
            // The permission string is turned back into the integer mode. The owner string is
            // built as "owner:group", the same form that setOwner splits.
            int mode = LegacyUnixFileSystem.fromJavaTypeMode(PosixFilePermissions.toString(attributes.permissions()));
            String ownerInfo = attributes.owner().getName() + ":" + attributes.group().getName();
            String linkTarget = null;
            // A link target is read only for symbolic links, and otherwise stays null.
            if (attributes.isSymbolicLink()) linkTarget = getSymbolicLinkTargetFile(file).getPath();
            return new LegacyUnixFileSystem.FileInformationImpl(mode, ownerInfo, attributes.isSymbolicLink(), linkTarget);
        } catch (InvalidPathException e) {
            return super.getFileInformation(file);
        }
    }

    public void setPosixFilePermissionsRecursive(File file, String posixMode) throws IOException {
        try {
            if (posixMode != null && posixMode.length() > 0) {
                // A mode starting with a digit, such as "755", is converted first. Anything else
                // is taken to be rwx form already, so the superclass fallback also receives the
                // converted string.
                if (Character.isDigit(posixMode.charAt(0))) {
                    posixMode = LegacyUnixFileSystem.toJavaTypeMode(posixMode);
                }
                final Set<PosixFilePermission> posixFilePermissions = PosixFilePermissions.fromString(posixMode);
                // Files get their mode in visitFile, and directories get theirs only in
                // postVisitDirectory, after their contents were walked. This way a restrictive
                // directory mode cannot block the walk into it. Links are not followed during the
                // walk, but setPosixFilePermissions follows them, so link targets change too.
                Files.walkFileTree(file.toPath(), new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                        Files.setPosixFilePermissions(file, posixFilePermissions);
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                        // The exc argument is not checked, so a directory whose listing failed
                        // still gets the mode and the walk goes on. An IOException thrown by
                        // either setter stops the walk and propagates.
                        Files.setPosixFilePermissions(dir, posixFilePermissions);
                        return FileVisitResult.CONTINUE;
                    }
                });
            }
        } catch (InvalidPathException e) {
            super.setPosixFilePermissionsRecursive(file, posixMode);
        }
    }

    /**
     * OFF is above every level, so nothing logs. If the internal PlatformLogger is not
     * accessible, the management bean sets the level to "OFF" instead.
     */
    public void disablePreferencesLogging() {
        super.disablePreferencesLogging();
        try {
            PlatformLogger logger = PlatformLogger.getLogger("java.util.prefs");
            logger.setLevel(PlatformLogger.Level.OFF);
            // The configured logger is kept in the static prefsLogger field. That field is written
            // here and read nowhere in this class.
            prefsLogger = logger;
        } catch (Throwable e) {
            try {
                // The management bean is the fallback, and only a failure of this second attempt
                // is logged.
                ManagementFactory.getPlatformMXBean(PlatformLoggingMXBean.class).setLoggerLevel("java.util.prefs", "OFF");
            } catch (Throwable e2) {
                Logger.getInstance().log(e2);
            }
        }
    }

    public boolean isJavaFxWindowShown() {
        try {
            try {
                // A null stageAccessor returns false without looking at the windows. A missing
                // field is only printed, and the stage check still runs.
                Field stageAccessor = StageHelper.class.getDeclaredField("stageAccessor");
                if (stageAccessor != null) {
                    // An unchecked exception from setAccessible or get skips the inner catch. It
                    // reaches the outer catch, which returns false.
                    stageAccessor.setAccessible(true);
                    if (stageAccessor.get(null)==null) return false;
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // Only showing Stage instances count, so other Window kinds such as popups are
            // ignored.
            for (Window window : Window.getWindows()) {
                if (window instanceof Stage && window.isShowing()) return true;
            }
            return false;
        } catch (Throwable t) {
            // Any failure, including JavaFX classes that cannot be loaded, is reported as "no
            // window shown".
            return false;
        }
    }

    @Override
    public void inheritParentHandle(ProcessBuilder processBuilder, StreamType which) {
        // Each of the three StreamType values redirects one stream to the parent's, and any other
        // value leaves the builder unchanged. An inherited stream is not available through the
        // Process object's own stream accessors.
        switch (which) {
            case ERROR:
                processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
                break;
            case INPUT:
                processBuilder.redirectInput(ProcessBuilder.Redirect.INHERIT);
                break;
            case OUTPUT:
                processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
                break;
        }
    }

}
