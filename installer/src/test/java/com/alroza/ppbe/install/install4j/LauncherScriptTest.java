/*
 * Checks that HandleLauncherForRHEL writes the lock-file commands of the service into a copy of
 * the pmasterpd launcher taken from the media's files. The context installs into the temporary
 * directory holding that copy, basedOnRHEL is set to YES, and the script named
 * I4jScript_Internal_53 must return true for this action before the action edits the file in
 * place.
 */
package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.runtime.installer.InstallerContextImpl;
import com.install4j.runtime.installer.helper.Script;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherScriptTest {
    @TempDir
    Path dir;

    @Test
    void onRhelTheLauncherKeepsTheLockFileOfTheService() throws Exception {
        // A fresh copy is taken so the action edits a file in the temporary directory, not the
        // media.
        Files.copy(new File(ExampleInstaller.runtimeDir(), "files/pmasterpd").toPath(), dir.resolve("pmasterpd"));
        InstallerContextImpl context = ExampleInstaller.context(dir.toFile());
        context.setVariable("basedOnRHEL", "YES");
        HandleLauncherForRHEL action = new HandleLauncherForRHEL();
        assertEquals(true, Script.execute("com.install4j.script.I4jScript_Internal_53", context, action));

        assertTrue(action.install(context));

        List<String> lines = Files.readAllLines(dir.resolve("pmasterpd"));
        // Each lock command must sit on the line right after its echo: touch after start and
        // restart, rm -f after shutdown.
        assertEquals("touch /var/lock/subsys/pmasterpd", lines.get(lines.indexOf("    echo \"Starting pmasterpd\"") + 1));
        assertEquals("rm -f /var/lock/subsys/pmasterpd", lines.get(lines.indexOf("    echo \"Shutting down pmasterpd\"") + 1));
        assertEquals("touch /var/lock/subsys/pmasterpd", lines.get(lines.indexOf("    echo \"Restarting pmasterpd\"") + 1));
    }
}
