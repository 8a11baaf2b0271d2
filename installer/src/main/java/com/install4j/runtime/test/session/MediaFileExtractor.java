package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Validates a media file for {@code debug(true)} mode and locates its extracted debug dir. */
public final class MediaFileExtractor {

    private MediaFileExtractor() {
    }

    /**
     * Returns the {@code debug_<media-name-without-ext>/} directory next to {@code mediaFile}, which
     * {@code install4jc -g} writes when it builds the media.
     *
     * @throws InstallerTestException if the media file is missing, is not a debug build, or if its
     *         debug companion directory cannot be located
     */
    @NotNull
    public static File requireDebugContentDir(@NotNull File mediaFile) {
        // Made absolute so getParentFile() is non-null even for a bare name like "setup.exe".
        File media = mediaFile.getAbsoluteFile();
        if (!media.exists()) {
            throw new InstallerTestException("Media file does not exist: " + media);
        }
        File debugCopy = locateDebugCopy(media);
        if (debugCopy == null) {
            throw new InstallerTestException("debug mode requires an install4jc -g build of " + media
                    + " — expected a debug_<media-name>/ directory next to it. Either rebuild the media with -g, "
                    + "or remove .debug(true) to use the default subprocess mode.");
        }
        return debugCopy;
    }

    @Nullable
    private static File locateDebugCopy(@NotNull File media) {
        String name = media.getName();
        // Only the last extension is dropped: "setup.exe" gives "debug_setup", "my.app.dmg" gives
        // "debug_my.app", and a name without a dot is used whole.
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        File debugDir = new File(media.getParentFile(), "debug_" + base);
        if (!debugDir.isDirectory()) {
            return null;
        }
        // A directory without i4jruntime.jar is treated as not found.
        if (!new File(debugDir, "i4jruntime.jar").isFile()) {
            return null;
        }
        return debugDir;
    }
}
