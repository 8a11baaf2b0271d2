/*
 * Installs the example in this JVM through the session API, stepping through each wizard screen,
 * and then checks the installed files and the install4j registry. user.home is pointed into the
 * temporary directory, so the registry entry must be there. It must also be absent from the real
 * home's registry.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.session.InstallerSessionBuilder;
import com.install4j.api.test.ui.ScreenHandle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The PowerMaster Plus example, installed in-process through its wizard. */
class ExampleInstallerTest {
    @TempDir
    Path tmp;

    @Test
    void installsTheExampleThroughTheWizard() throws Exception {
        File dir = tmp.resolve("inst").toFile();
        Path home = tmp.resolve("home");
        // The media path comes from the ppbe.media system property, and timeout gives the session
        // 30 s.
        try (InstallerSession session = InstallerSessionBuilder.forMediaFile(new File(System.getProperty("ppbe.media")))
                .debug(true).installationDirectory(dir).timeout(Duration.ofSeconds(30))
                .systemProperty("user.home", home.toString()).start()) {
            session.waitForScreenId("welcome").nextScreen();
            ScreenHandle components = session.waitForScreenId("components");
            components.checkBox("client").assertSelected();
            components.checkBox("center").setSelected(true);
            components.radioButtons().selectLabel("PDU");
            components.nextScreen();
            ScreenHandle location = session.waitForScreenId("location");
            assertEquals("Select Destination Directory", location.getTitle());
            location.directoryChooser().assertDirectory(dir);
            location.nextScreen();
            // The install runs after location, so the waits for the next two screens get 60 s each
            // instead of the session's 30 s.
            session.waitForScreenId("additionalConfirmations", Duration.ofSeconds(60)).nextScreen();
            ScreenHandle finish = session.waitForScreenId("finish", Duration.ofSeconds(60));
            assertEquals("Finish", finish.getNextButtonText());
            finish.finish();
            assertEquals(0, session.awaitExit());
            // Variables can still be read after the installer has exited.
            assertEquals(1, session.getVariable("deviceType"));
            assertEquals(Boolean.TRUE, session.getVariable("ppbe.center.module.name"));
        }
        assertTrue(new File(dir, "pmasterpd").isFile());
        assertTrue(new File(dir, "uninstall").isFile());
        // The entry sits in the registry under the redirected home, not the real one.
        assertTrue(Files.readString(home.resolve(".install4j/registry")).contains(dir.getPath()));
        File userRegistry = new File(System.getProperty("user.home"), ".install4j/registry");
        assertFalse(userRegistry.exists() && Files.readString(userRegistry.toPath()).contains(dir.getPath()));
    }
}
