/*
 * Runs the example's installer, uninstaller and one installer application, each in a separate JVM
 * driven by the session API over its IPC channel. Each test checks both the screens and what they
 * leave on disk. The media launcher's path comes from the ppbe.media system property, and each
 * session gets user.home pointed into a temporary directory, so the install4j registry lands there
 * rather than in the real home. install runs the launcher unattended to prepare an installation
 * for the uninstaller and application tests. The failure tests check the error messages when a
 * session cannot start and the cleanup after a launcher that never connects.
 */
package com.install4j.runtime.test.proxy;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.session.InstallerApplicationSession;
import com.install4j.api.test.session.InstallerApplicationSessionBuilder;
import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.session.InstallerSessionBuilder;
import com.install4j.api.test.session.UninstallerSession;
import com.install4j.api.test.session.UninstallerSessionBuilder;
import com.install4j.api.test.ui.ScreenHandle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Sessions in subprocess mode: the example's launchers run in their own JVM, driven over the IPC channel. */
class SubprocessSessionsTest {
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    @TempDir
    Path tmp;

    private File media() {
        // new File throws a NullPointerException when ppbe.media is unset, so every test here
        // needs that property.
        return new File(System.getProperty("ppbe.media"));
    }

    /** Installs the example unattended through its launcher, the registry in home. */
    private File install(Path home) throws Exception {
        File dir = tmp.resolve("inst").toFile();
        // The -J- options reach the installer's JVM: user.home moves the registry into home, and
        // install4j.log keeps the log in tmp. -q runs unattended into the directory given by -dir.
        Process process = new ProcessBuilder("sh", media().getPath(), "-J-Duser.home=" + home,
                "-J-Dinstall4j.log=" + tmp.resolve("install.log"), "-q", "-dir", dir.getPath())
                .redirectErrorStream(true).redirectOutput(tmp.resolve("install.out").toFile()).start();
        // Output goes to a file, so waitFor cannot stall on a full pipe; exit code 0 means the
        // unattended install succeeded.
        assertEquals(0, process.waitFor());
        return dir;
    }

    @Test
    void installerSessionDrivesTheExampleInItsOwnProcess() throws Exception {
        File dir = tmp.resolve("inst").toFile();
        // The space in the home path checks that the user.home value survives being passed to the
        // other JVM.
        Path home = tmp.resolve("my home");
        try (InstallerSession session = InstallerSessionBuilder.forMediaFile(media()).installationDirectory(dir)
                .timeout(TIMEOUT).systemProperty("user.home", home.toString()).start()) {
            session.waitForScreenId("welcome").nextScreen();
            ScreenHandle components = session.waitForScreenId("components");
            components.checkBox("client").assertSelected();
            // Shows that a handle assertion really fails across processes: asserting the opposite
            // state of a selected box throws AssertionError.
            assertThrows(AssertionError.class, () -> components.checkBox("client").assertNotSelected());
            components.checkBox("center").setSelected(true);
            // Picking the label PDU is what leaves 1 in deviceType below.
            components.radioButtons().selectLabel("PDU");
            components.nextScreen();
            ScreenHandle location = session.waitForScreenId("location");
            location.directoryChooser().assertDirectory(dir);
            location.nextScreen();
            ScreenHandle confirmations = session.waitForScreenId("additionalConfirmations");
            // Variables are read from the installer's JVM while it waits on this screen.
            assertEquals(1, session.getVariable("deviceType"));
            assertEquals(Boolean.TRUE, session.getVariable("ppbe.center.module.name"));
            confirmations.nextScreen();
            session.waitForScreenId("finish").finish();
            assertEquals(0, session.awaitExit());
            assertTrue(session.readLog().contains("Exit code 0"));
        }
        assertTrue(new File(dir, "pmasterpd").isFile());
        // The installation is recorded in the registry under the redirected home.
        assertTrue(Files.readString(home.resolve(".install4j/registry")).contains(dir.getPath()));
        // The real home's registry must not name this directory; a missing registry passes as
        // well.
        File userRegistry = new File(System.getProperty("user.home"), ".install4j/registry");
        assertFalse(userRegistry.exists() && Files.readString(userRegistry.toPath()).contains(dir.getPath()));
    }

    @Test
    void uninstallerSessionRemovesTheInstallation() throws Exception {
        Path home = tmp.resolve("home");
        // Installs unattended first, with the same home, so the uninstaller finds the installation
        // in that registry.
        File dir = install(home);
        try (UninstallerSession session = UninstallerSessionBuilder.forInstallation(dir).timeout(TIMEOUT)
                .systemProperty("user.home", home.toString()).start()) {
            session.waitForScreenId("uninstallWelcome").nextScreen();
            session.waitForScreenId("uninstallFinish").finish();
            assertEquals(0, session.awaitExit());
        }
        assertFalse(new File(dir, "pmasterpd").exists());
        // The registry file remains but no longer lists the directory.
        assertFalse(Files.readString(home.resolve(".install4j/registry")).contains(dir.getPath()));
    }

    @Test
    void installerApplicationSessionRunsFromTheInstallation() throws Exception {
        Path home = tmp.resolve("home");
        File dir = install(home);
        // applicationId picks the installer application named about from those installed in dir.
        try (InstallerApplicationSession session = InstallerApplicationSessionBuilder.forInstallation(dir)
                .applicationId("about").timeout(TIMEOUT).systemProperty("user.home", home.toString()).start()) {
            ScreenHandle about = session.waitForScreenId("about");
            assertEquals("PowerMaster Plus 2.1", about.getTitle());
            // The subtitle carries the installation directory, so the application knows the
            // installation it runs from.
            assertEquals("Installed in " + dir, about.getSubtitle());
            about.finish();
            assertEquals(0, session.awaitExit());
        }
    }

    @Test
    void withoutBackendJarOrLauncherNoSessionStarts() throws Exception {
        // clearProperty returns the old value, which the finally block puts back so later tests
        // still find the backend jar.
        String backendJar = System.clearProperty(SubprocessRunner.PROPNAME_BACKEND_JAR);
        try {
            InstallerTestException e = assertThrows(InstallerTestException.class,
                    () -> InstallerSessionBuilder.forMediaFile(media()).installationDirectory(tmp.toFile()).start());
            assertTrue(e.getMessage().contains(SubprocessRunner.PROPNAME_BACKEND_JAR));
        } finally {
            System.setProperty(SubprocessRunner.PROPNAME_BACKEND_JAR, backendJar);
        }
        File dir = install(tmp.resolve("home"));
        // With the uninstaller launcher removed, the uninstaller session cannot start.
        Files.delete(dir.toPath().resolve("uninstall"));
        assertTrue(assertThrows(InstallerTestException.class,
                () -> UninstallerSessionBuilder.forInstallation(dir).start()).getMessage().contains("not found"));
        // An unknown application id fails the same way, with a not-found message.
        assertTrue(assertThrows(InstallerTestException.class, () -> InstallerApplicationSessionBuilder
                .forInstallation(dir).applicationId("unknown").start()).getMessage().contains("not found"));
    }

    /** The launcher's installer fails before its backend starts; the launcher lingers. */
    @Test
    void aProcessThatNeverConnectsIsEndedAndLeavesItsLog() throws Exception {
        // The script passes the builder's arguments to the real launcher plus -bogus, which the
        // installer rejects. It then records its PID and execs sleep, so the same process lives on
        // without ever connecting.
        Path launcher = Files.writeString(tmp.resolve("lingering.sh"), "#!/bin/sh\nsh '" + media() + "' \"$@\" -bogus\n"
                + "echo $$ > '" + tmp.resolve("pid") + "'\nexec sleep 600\n");
        File log = tmp.resolve("session.log").toFile();
        InstallerTestException e = assertThrows(InstallerTestException.class, () -> InstallerSessionBuilder
                .forMediaFile(launcher.toFile()).installationDirectory(tmp.toFile()).logFile(log).start());
        // The message reports that no connection came back.
        assertTrue(e.getMessage().contains("did not connect back"));
        // The log file named on the builder is read after the failed start.
        String text = Files.readString(log.toPath());
        // The installer's log line and its output, both in the log.
        assertTrue(Pattern.compile("\\d\\.\\d+ java.io.IOException: unknown argument -bogus").matcher(text).find(),
                text);
        long pid = Long.parseLong(Files.readString(tmp.resolve("pid")).trim());
        // The session must have ended the lingering process; a PID no longer known counts as not
        // alive.
        assertFalse(ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false));
    }
}
