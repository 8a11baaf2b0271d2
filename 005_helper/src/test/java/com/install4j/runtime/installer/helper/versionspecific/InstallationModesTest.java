package com.install4j.runtime.installer.helper.versionspecific;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.installer.helper.InstallerUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The example installer, unattended in this JVM: the modes of what it installs are set by the helper. */
class InstallationModesTest {
    private static final String[] PROPERTIES = {"install4j.runtimeDir", "user.home", "install4j.log"};

    @TempDir
    Path temp;

    private final Map<String, String> saved = new HashMap<>();

    @AfterEach
    void resetEnvironment() {
        InstallerUtil.setInProcessCallback(null);
        InstallerUtil.resetApplicationEnvironment();
        for (String name : PROPERTIES) {
            if (saved.get(name) != null) {
                System.setProperty(name, saved.get(name));
            } else {
                System.clearProperty(name);
            }
        }
    }

    @Test
    void installedFilesGetTheirModesFromTheHelper() throws Exception {
        // a copy of the example's runtime directory whose etc/README is not readable by others
        Path media = Paths.get(System.getProperty("ppbe.media")).resolveSibling("debug_PowerMasterPlus");
        Path runtimeDir = temp.resolve("runtime");
        try (Stream<Path> paths = Files.walk(media)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = runtimeDir.resolve(media.relativize(path).toString());
                if (path.toString().endsWith(".jar")) {
                    Files.createSymbolicLink(copy, path.toAbsolutePath());
                } else if (!Files.isDirectory(copy)) {
                    Files.copy(path, copy);
                }
            }
        }
        Files.setPosixFilePermissions(runtimeDir.resolve("files/etc/README"), PosixFilePermissions.fromString("rw-------"));
        String[] values = {runtimeDir.toString(),
                Files.createDirectory(temp.resolve("home")).toString(), temp.resolve("log").toString()};
        for (int i = 0; i < PROPERTIES.length; i++) {
            saved.put(PROPERTIES[i], System.setProperty(PROPERTIES[i], values[i]));
        }
        int[] exitCode = {-1};
        InstallerUtil.setInProcessCallback(new ApplicationLauncher.Callback() {
            @Override
            public void exited(int exitValue) {
                exitCode[0] = exitValue;
            }

            @Override
            public void prepareShutdown() {
            }
        });
        Path dir = temp.resolve("inst");

        Installer.runApplicationInProcess("installer", new String[]{"-q", "-dir", dir.toString()});

        assertEquals(0, exitCode[0]);
        // pmasterpd is installed with 755 but rewritten afterwards by UpdateServiceScript
        assertEquals("rw-r--r--", mode(dir.resolve("etc/README")));
        assertEquals("rw-r--r--", mode(dir.resolve("PowerMaster Plus Daemon.desktop")));
    }

    private static String mode(Path path) throws Exception {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(path));
    }
}
