/*
 * Runs the three kinds of session against the test media: an installer that picks an installation
 * type and creates links, an uninstaller, and an installer application. The uninstaller and
 * installer-application tests first call install(), an unattended install into tmp/inst, and then
 * work on that installation. Every session points user.home at the media's home folder, so the
 * uninstaller finds the registry there and the final assertions check that file.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.session.InstallerApplicationSession;
import com.install4j.api.test.session.InstallerApplicationSessionBuilder;
import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.session.UninstallerSession;
import com.install4j.api.test.session.UninstallerSessionBuilder;
import com.install4j.api.test.ui.InstallationTypeSelectorHandle;
import com.install4j.api.test.ui.ScreenHandle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Installer, uninstaller and installer application, each driven in-process through its wizard. */
class SessionKindsTest {
    /**
     * A fresh directory per test keeps each installation and registry separate.
     */
    @TempDir
    Path tmp;

    @Test
    void installerSessionInstallsTheChosenTypeAndLinks() throws Exception {
        // a menu entry written with backslash separators
        TestMedia media = TestMedia.create(tmp, config -> config.put("menuEntries",
                new JSONArray().put(new JSONObject().put("file", "bin\\hello").put("name", "Hello"))));
        // Puts an empty bin/hello into the payload so that the menu entry's target exists once
        // installed.
        Files.writeString(Files.createDirectories(tmp.resolve("media/debug_Test/files/bin")).resolve("hello"), "");
        Path links = tmp.resolve("links");
        // The link directory reaches the installer as the variable linkDir, which the links screen
        // is then expected to show.
        try (InstallerSession session = media.installer("install").arg("-VlinkDir=" + links).start()) {
            ScreenHandle type = session.waitForScreenId("type");
            InstallationTypeSelectorHandle types = type.installationTypeSelector();
            // The selector lists typical before full and starts with typical selected.
            assertEquals(List.of("typical", "full"), types.getAvailableTypeIds());
            assertTrue(types.isTypeUserCanCustomize("full"));
            types.assertSelectedType("typical").selectType("full");
            type.nextScreen();
            ScreenHandle linkScreen = session.waitForScreenId("links");
            linkScreen.standardProgramGroup().assertProgramGroupEnabled().assertLinkDirectory(links.toFile());
            linkScreen.nextScreen();
            session.waitForScreenId("finish").finish();
            assertEquals(0, session.awaitExit());
            // The variable can still be read after exit and holds the type chosen on the screen.
            assertEquals("full", session.getVariable("sys.installationTypeId"));
        }
        // The link in the link directory points at the installed top-level hello, not at
        // bin/hello.
        assertEquals(tmp.resolve("inst/hello"), Files.readSymbolicLink(links.resolve("hello")));
        // The desktop entry holds the quoted path tmp/inst/bin/hello, so the bin\hello written in
        // the configuration has become a path with the platform's separator.
        assertTrue(Files.readString(tmp.resolve("inst/Hello.desktop")).contains("\"" + tmp.resolve("inst/bin/hello") + "\""));
        // The metadata names the configure application, which the installer application test
        // launches.
        assertTrue(Files.readString(tmp.resolve("inst/.install4j/installation.properties"))
                .contains("application.configure=configure"));
    }

    @Test
    void uninstallerSessionRemovesTheInstallation() throws Exception {
        TestMedia media = install();
        File dir = tmp.resolve("inst").toFile();
        // The same user.home as the install lets the uninstaller read and rewrite the registry
        // that install() wrote.
        try (UninstallerSession session = UninstallerSessionBuilder.forInstallation(dir).debug(true)
                .systemProperty("user.home", media.home.toString()).timeout(Duration.ofSeconds(20)).start()) {
            assertEquals("Uninstall Test App", session.waitForScreenId("uninstall").getTitle());
            session.currentScreen().nextScreen();
            session.waitForScreenId("uninstalled").finish();
            assertEquals(0, session.awaitExit());
        }
        assertFalse(new File(dir, "hello").exists());
        assertFalse(new File(dir, ".install4j").exists());
        // The registry file still exists after uninstalling, but it no longer lists the directory.
        assertFalse(Files.readString(media.home.resolve(".install4j/registry")).contains(dir.getPath()));
    }

    @Test
    void installerApplicationSessionRunsItsScreensInTheInstallation() throws Exception {
        TestMedia media = install();
        File dir = tmp.resolve("inst").toFile();
        // The install has put an executable configure launcher into the installation directory.
        assertTrue(new File(dir, "configure").canExecute());
        try (InstallerApplicationSession session = InstallerApplicationSessionBuilder.forInstallation(dir)
                .applicationId("configure").debug(true).systemProperty("user.home", media.home.toString())
                .timeout(Duration.ofSeconds(20)).start()) {
            ScreenHandle port = session.waitForScreenId("port");
            assertEquals("Configure Test App", port.getTitle());
            // The value typed into the port screen's integer field is what ends up in port.conf,
            // which is checked after the session closes.
            port.integerTextField().setValue(9000);
            port.nextScreen();
            session.waitForScreenId("configured").finish();
            assertEquals(0, session.awaitExit());
            // The session reports the installation directory as an absolute path, so the
            // comparison uses dir's absolute form.
            assertEquals(dir.getAbsoluteFile(), session.getInstallationDirectory());
        }
        assertEquals("9000", Files.readString(dir.toPath().resolve("port.conf")));
    }

    /** Installs the test installer unattended, in-process. */
    private TestMedia install() throws Exception {
        TestMedia media = TestMedia.create(tmp);
        // a key that the session sets too gets its earlier value back afterwards
        try (InstallerSession session = media.installer().arg("-q", "-Vinstall=true")
                .systemProperty("install4j.keepLog", "true").start()) {
            // With -q no screen is shown, so no screen wait is needed, and exit code 0 means the
            // unattended install went through.
            assertEquals(0, session.awaitExit());
        }
        assertNull(System.getProperty("install4j.keepLog"));
        return media;
    }
}
