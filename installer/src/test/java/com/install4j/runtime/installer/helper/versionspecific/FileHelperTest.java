/*
 * Runs two file helpers against real files in a temporary directory: the helper the runtime picks
 * for this JVM, and a plain NoHelper, the one without java.nio.file. Parameterized tests take both
 * from helpers and use them to make links, set and read POSIX modes, and read file information.
 * Results are checked through java.nio.file without following links. Two plain tests check that
 * UnixFileSystem makes links through the JVM's helper, and how a helper makes a child process
 * inherit this process's streams.
 */
package com.install4j.runtime.installer.helper.versionspecific;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.api.unix.UnixFileSystem.FileInformation;
import com.install4j.runtime.installer.platform.unix.UnixFileSystem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** The helper of this JVM and the one without java.nio.file, on real files. */
class FileHelperTest {
    @TempDir
    Path dir;

    static Stream<NoHelper> helpers() {
        // The JVM's helper comes first, then a plain NoHelper, so each parameterized test runs
        // twice.
        return Stream.of(VersionSpecificHelper.getInstance(), new NoHelper());
    }

    @Test
    void runtimeLinksAreMadeByTheHelperOfThisJvm() throws Exception {
        // Guards the rest of the test, since the link below only says something about the JVM's
        // helper if that helper is the one in use.
        assertTrue(VersionSpecificHelper.getInstance() instanceof Java17Helper);
        File target = Files.createFile(dir.resolve("pmasterpd")).toFile();
        File link = Files.createFile(dir.resolve("link")).toFile();

        // The link file already exists as a regular file, so createLink has to replace it for the
        // read-back to match.
        UnixFileSystem.createLink(target.getAbsolutePath(), link);

        assertEquals(target.toPath(), Files.readSymbolicLink(link.toPath()));
    }

    @ParameterizedTest
    @MethodSource("helpers")
    void linksAreMadeDetectedAndRead(NoHelper helper) throws Exception {
        File target = Files.createFile(dir.resolve("target")).toFile();
        File link = Files.createFile(dir.resolve("link")).toFile();

        // The link file already exists and is replaced. The target is relative, so it resolves
        // against the link's directory, which is why the link's canonical file equals target's.
        helper.createSymbolicLink(link, new File("target"));

        assertTrue(helper.isSymbolicLink(link));
        assertFalse(helper.isSymbolicLink(target));
        // A missing file is simply not a link.
        assertFalse(helper.isSymbolicLink(new File(dir.toFile(), "missing")));
        // The target comes back as it was given, relative and unresolved.
        assertEquals(new File("target"), helper.getSymbolicLinkTargetFile(link));
        assertEquals(target.getCanonicalFile(), link.getCanonicalFile());
    }

    @ParameterizedTest
    @MethodSource("helpers")
    void modesAreSetAsOctalNineCharactersOrClausesAndRead(NoHelper helper) throws Exception {
        File file = Files.createFile(dir.resolve("file")).toFile();

        helper.setPosixFilePermissions(file, "750");
        assertEquals("rwxr-x---", helper.getPosixFilePermissions(file));
        helper.setPosixFilePermissions(file, "rw-r-----");
        assertEquals("rw-r-----", mode(file));
        // An int mode read as octal: 0644 gives rw-r--r--.
        helper.setPosixFilePermissions(file, 0644);
        assertEquals("rw-r--r--", mode(file));
        // Clauses apply in order to the current mode. u+x turns rw-r--r-- into rwxr--r--, and go-r
        // strips read from group and others, leaving rwx------.
        helper.setPosixFilePermissions(file, "u+x,go-r");
        assertEquals("rwx------", mode(file));
        // An empty mode string leaves the mode as it was.
        helper.setPosixFilePermissions(file, "");
        assertEquals("rwx------", mode(file));
    }

    @ParameterizedTest
    @MethodSource("helpers")
    void modesAreSetRecursively(NoHelper helper) throws Exception {
        Path sub = Files.createDirectories(dir.resolve("tree/sub"));
        Path file = Files.createFile(sub.resolve("file"));

        // The mode reaches the top directory, the subdirectory and the file alike.
        helper.setPosixFilePermissionsRecursive(dir.resolve("tree").toFile(), "700");
        for (Path path : new Path[]{dir.resolve("tree"), sub, file}) {
            assertEquals("rwx------", mode(path.toFile()));
        }
        helper.setPosixFilePermissionsRecursive(dir.resolve("tree").toFile(), "rwxr-x---");
        assertEquals("rwxr-x---", mode(file.toFile()));
        assertEquals("rwxr-x---", mode(sub.toFile()));
    }

    @ParameterizedTest
    @MethodSource("helpers")
    void fileInformationDescribesAFileAndALinkItself(NoHelper helper) throws Exception {
        Path file = Files.createFile(dir.resolve("file"));
        // Set through java.nio.file, so the helper's reading is checked against a known mode,
        // 0640.
        Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-r-----"));
        Path link = Files.createSymbolicLink(dir.resolve("link"), file);
        String owner = Files.getOwner(file).getName();

        FileInformation information = helper.getFileInformation(file.toFile());
        assertEquals(0640, information.getMode());
        assertTrue(information.getOwnerInfo().startsWith(owner + ":"));
        assertFalse(information.isSymbolicLink());
        assertNull(information.getLinkTarget());

        information = helper.getFileInformation(link.toFile());
        // The link is described itself, not its target, so it shows the link's own mode 0777 and
        // the path it was made with.
        assertEquals(0777, information.getMode());
        assertTrue(information.isSymbolicLink());
        assertEquals(file.toString(), information.getLinkTarget());
    }

    @Test
    void childStreamsAreInheritedFromThisProcess() {
        ProcessBuilder processBuilder = new ProcessBuilder("true");
        NoHelper helper = VersionSpecificHelper.getInstance();
        // Each call sets only the named stream; output keeps its default PIPE until its own call.
        helper.inheritParentHandle(processBuilder, StreamType.INPUT);
        helper.inheritParentHandle(processBuilder, StreamType.ERROR);
        assertSame(ProcessBuilder.Redirect.INHERIT, processBuilder.redirectInput());
        assertSame(ProcessBuilder.Redirect.INHERIT, processBuilder.redirectError());
        assertSame(ProcessBuilder.Redirect.PIPE, processBuilder.redirectOutput());
        helper.inheritParentHandle(processBuilder, StreamType.OUTPUT);
        assertSame(ProcessBuilder.Redirect.INHERIT, processBuilder.redirectOutput());
    }

    private static String mode(File file) throws Exception {
        // NOFOLLOW_LINKS reads the mode of the path itself rather than of a link's target.
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath(), LinkOption.NOFOLLOW_LINKS));
    }
}
