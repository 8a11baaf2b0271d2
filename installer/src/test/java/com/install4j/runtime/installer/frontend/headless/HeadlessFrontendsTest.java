/*
 * Runs the built media as separate processes: unattended with a response file, and on the console
 * inside a detached tmux session. The tmux server socket is named after this JVM's pid, so
 * concurrent JVMs do not share a server. Every launcher gets user.home and install4j.log pointed
 * into the temporary directory through -J options. startConsole starts a command in session "run",
 * keys types into it, and waitFor polls capture-pane until a text appears, so each keystroke must
 * follow the waitFor of the prompt it answers. The shell prints EXIT= with the exit status, and
 * stopTmux kills the server after each test.
 */
package com.install4j.runtime.installer.frontend.headless;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The example media's installer and uninstaller, unattended and on the console. Console runs are in a tmux pane of a
 * server of this test's own: keys go in with send-keys, the screen comes back with capture-pane.
 */
class HeadlessFrontendsTest {
    /**
     * Read once when the class loads; ppbe.media has no default here.
     */
    private static final Path MEDIA = Path.of(System.getProperty("ppbe.media"));

    private final String socket = "i4jtest-console-" + ProcessHandle.current().pid();
    @TempDir
    Path tmp;

    @AfterEach
    void stopTmux() throws Exception {
        // The exit value is ignored, since no server exists after the unattended test.
        run("tmux", "-L", socket, "kill-server");
    }

    @Test
    void unattendedInstallAndUninstallWithResponseFile() throws Exception {
        Path responses = Files.writeString(tmp.resolve("response.varfile"),
                "ppbe.agent.module.name$Boolean=false\nppbe.center.module.name$Boolean=true\ndeviceType$Integer=1\n");
        Path dir = tmp.resolve("inst");
        assertEquals(0, run(launcher(MEDIA, "-q", "-varfile", responses.toString(), "-dir", dir.toString())));
        assertTrue(Files.exists(dir.resolve("etc/center/user.xml")));
        // The uninstall launcher sits in the installed directory.
        assertEquals(0, run(launcher(dir.resolve("uninstall"), "-q")));
        assertFalse(Files.exists(dir));
    }

    @Test
    void consoleInstallAndUninstall() throws Exception {
        Path dir = tmp.resolve("typed");
        // A -dir is given, but the typed directory must replace it; the test later checks that
        // "given" was never created.
        startConsole(launcher(MEDIA, "-c", "-dir", tmp.resolve("given").toString()));
        // Space toggles Center on, and Down moves off the first device.
        answerUpToDirectory("Space", "Down");
        // -l sends the path as literal text, so its characters are not read as tmux key names.
        keys("-l", dir.toString());
        keys("Enter");
        // Enter accepts the default of each of the two remaining questions.
        waitFor("? Enable hibernation");
        keys("Enter");
        waitFor("? Enable and start the messenger service");
        keys("Enter");
        assertEquals("EXIT=0", waitFor("EXIT="));
        assertTrue(Files.exists(dir.resolve("etc/center/user.xml")));
        assertFalse(Files.exists(tmp.resolve("given")));
        // The run must finish without any exception written to the install log.
        assertFalse(Files.readString(tmp.resolve("install.log")).contains("Exception"));

        startConsole(launcher(dir.resolve("uninstall"), "-c"));
        assertEquals("EXIT=0", waitFor("EXIT="));
        assertFalse(Files.exists(dir));
    }

    @Test
    void ctrlCAtAQuestionCancels() throws Exception {
        startConsole(launcher(MEDIA, "-c", "-dir", tmp.resolve("inst").toString()));
        // Enter answers OK on the welcome question; Ctrl-C at the Agent question must exit with 1
        // and leave no directory.
        waitFor("> OK");
        keys("Enter");
        waitFor("? Agent");
        keys("C-c");
        assertEquals("EXIT=1", waitFor("EXIT="));
        assertFalse(Files.exists(tmp.resolve("inst")));
    }

    /** A named pipe among the files holds the installation until the test writes to it. */
    @Test
    void ctrlCWhileInstallingRollsBack() throws Exception {
        Path media = tmp.resolve("media");
        // relativize keeps the runtime directory at the same place relative to the launcher as in
        // the real media. Only the jar is linked; the files are copied so the pipe can be added
        // among them.
        Path runtime = Files.createDirectories(media.resolve(MEDIA.getParent().relativize(runtimeDir())));
        Files.copy(MEDIA, media.resolve(MEDIA.getFileName()));
        Files.createSymbolicLink(runtime.resolve("i4jruntime.jar"), runtimeDir().resolve("i4jruntime.jar"));
        Files.copy(runtimeDir().resolve("installer.json"), runtime.resolve("installer.json"));
        run("cp", "-r", runtimeDir().resolve("files").toString(), runtime.toString());
        Path pipe = runtime.resolve("files/zz.pipe");
        // Reading a FIFO blocks until a writer opens it, so the installation stalls on zz.pipe.
        assertEquals(0, run("mkfifo", pipe.toString()));

        Path dir = tmp.resolve("inst");
        startConsole(launcher(media.resolve(MEDIA.getFileName()), "-c", "-dir", dir.toString()));
        answerUpToDirectory("Enter", "Enter");
        keys("Enter");
        waitFor("Installing files");
        keys("C-c");
        // Opening the pipe for writing releases the blocked reader after Ctrl-C, and timeout
        // limits the wait to 20 seconds if no reader ever opens it.
        run("timeout", "20", "sh", "-c", "echo > '" + pipe + "'");
        // Any nonzero status passes, for example EXIT=1.
        assertTrue(waitFor("EXIT=").matches("EXIT=[1-9][0-9]*"));
        assertFalse(Files.exists(dir));
    }

    private static Path runtimeDir() {
        // Strips a trailing .sh: PowerMasterPlus.sh gives debug_PowerMasterPlus next to the
        // launcher.
        return MEDIA.resolveSibling("debug_" + MEDIA.getFileName().toString().replaceFirst("\\.sh$", ""));
    }

    /**
     * OK on the welcome question, Agent left unchecked, Client left checked, centerKey on Center, deviceKey on the
     * device list, no patch.
     */
    private void answerUpToDirectory(String centerKey, String deviceKey) throws Exception {
        waitFor("> OK");
        keys("Enter");
        waitFor("? Agent");
        keys("Enter");
        waitFor("? Client");
        keys("Enter");
        waitFor("? Center");
        keys(centerKey);
        // Keys other than Enter only toggle or move, so Enter is still needed to submit the
        // answer.
        if (!centerKey.equals("Enter")) {
            keys("Enter");
        }
        waitFor("> UPS");
        keys(deviceKey);
        if (!deviceKey.equals("Enter")) {
            keys("Enter");
        }
        waitFor("? Apply as a patch");
        keys("Enter");
        waitFor("Destination directory:");
    }

    private List<String> launcher(Path launcher, String... args) {
        List<String> command = new ArrayList<>(List.of(launcher.toString(), "-J-Duser.home=" + tmp.resolve("home"),
                "-J-Dinstall4j.log=" + tmp.resolve("install.log")));
        command.addAll(List.of(args));
        return command;
    }

    private void startConsole(List<String> command) throws Exception {
        // The old session is removed first so a second console run in the same test can reuse the
        // name "run"; failure when none exists is ignored.
        run("tmux", "-L", socket, "kill-session", "-t", "run");
        StringBuilder shell = new StringBuilder();
        // Each argument is single-quoted, so paths with spaces reach the launcher as one word.
        for (String arg : command) {
            shell.append('\'').append(arg).append("' ");
        }
        // The sleep keeps the pane open after the launcher exits, so waitFor can still read EXIT=.
        shell.append("; echo EXIT=$?; sleep 60");
        // A fixed 120 by 50 pane size keeps the prompts on screen for capture-pane.
        assertEquals(0, run("tmux", "-L", socket, "new-session", "-d", "-s", "run", "-x", "120", "-y", "50",
                shell.toString()));
    }

    private void keys(String... keys) throws Exception {
        List<String> command = new ArrayList<>(List.of("tmux", "-L", socket, "send-keys", "-t", "run"));
        command.addAll(List.of(keys));
        run(command);
    }

    /** Waits for a line of the pane holding the text; returns it from the text to the end of the word. */
    private String waitFor(String text) throws Exception {
        String screen = "";
        // Captures the pane every 100 ms for up to 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            Process capture = new ProcessBuilder("tmux", "-L", socket, "capture-pane", "-p", "-t", "run")
                    .redirectErrorStream(true).start();
            screen = new String(capture.getInputStream().readAllBytes());
            int at = screen.indexOf(text);
            if (at >= 0) {
                // Cuts at the first whitespace: "EXIT=0" followed by more text on the line returns
                // "EXIT=0".
                return screen.substring(at).split("\\s", 2)[0];
            }
        }
        // fail always throws; its generic return type only lets the call stand as the String
        // result.
        return fail("no \"" + text + "\" on the screen:\n" + screen);
    }

    private static int run(String... command) throws IOException, InterruptedException {
        return run(List.of(command));
    }

    private static int run(List<String> command) throws IOException, InterruptedException {
        // Output is discarded. A command still running after 60 seconds fails the test rather than
        // returning a status.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), () -> "still running: " + command);
        return process.exitValue();
    }
}
