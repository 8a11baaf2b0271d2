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
        Path runtimeDir = Paths.get(System.getProperty("ppbe.media")).resolveSibling("debug_PowerMasterPlus");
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
        assertEquals("rwxr-xr-x", mode(dir.resolve("pmasterpd")));
        assertEquals("rw-r--r--", mode(dir.resolve("etc/README")));
        assertEquals("rw-r--r--", mode(dir.resolve("PowerMaster Plus Daemon.desktop")));
    }

    private static String mode(Path path) throws Exception {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(path));
    }
}
