/*
 * Opens each kind of runtime dialog from a test installer that TestMedia builds in a temporary
 * directory, and answers it through the matching handle on the session. Most tests reach their
 * dialog by an action on a screen, such as a button, a browse click or the running-processes
 * check. They then confirm the result on the screen or in installer variables. The language and
 * password dialogs appear before the first screen because the media configuration asks for them;
 * TestMedia.create takes a callback that edits that JSON configuration.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.ui.AlertHandle;
import com.install4j.api.test.ui.DialogMatcher;
import com.install4j.api.test.ui.LanguageSelectionDialogHandle;
import com.install4j.api.test.ui.PasswordDialogHandle;
import com.install4j.api.test.ui.RunningProcessesDialogHandle;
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
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each kind of dialog the runtime shows, answered through its handle. */
class DialogHandlesTest {
    @TempDir
    Path tmp;

    @Test
    void alertShowsTheMessageOfAScript() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("accounts").start()) {
            // The button's script shows the alert, which the session hands out apart from any
            // screen.
            session.waitForScreenId("accounts").button("hello").click();
            AlertHandle alert = session.alert();
            assertEquals("Hello from the button", alert.getMessageText());
            assertEquals(AlertHandle.IconType.INFO, alert.getIconType());
            alert.clickOk();
        }
    }

    @Test
    void fileChooserPicksTheFileOfAFormComponent() throws Exception {
        Path chosen = Files.writeString(tmp.resolve("chosen.txt"), "x");
        try (InstallerSession session = TestMedia.create(tmp).installer("accounts").start()) {
            ScreenHandle screen = session.waitForScreenId("accounts");
            // browse opens the chooser that session.fileChooser then drives; approve hands the
            // path back to the form component.
            screen.formFileChooser().browse();
            session.fileChooser().selectFile(chosen.toFile()).approve();
            screen.formFileChooser().assertFile(chosen.toFile());
            screen.nextScreen();
            // After leaving the screen, the chosen path is in the file variable.
            assertEquals(chosen.toString(), session.getVariable("file"));
        }
    }

    @Test
    void languageDialogChoosesTheLanguage() throws Exception {
        // Two languages in the configuration make the installer ask for one before any screen.
        TestMedia media = TestMedia.create(tmp, config -> config.put("languages", new JSONArray(List.of("en", "de"))));
        try (InstallerSession session = media.installer("text").start()) {
            LanguageSelectionDialogHandle dialog = session.languageDialog();
            // Offered in configuration order.
            assertEquals(List.of("en", "de"), dialog.availableLanguages());
            dialog.selectLanguage("de").confirm();
            session.waitForScreenId("text");
            assertEquals("de", session.getLanguageId());
        }
    }

    @Test
    void passwordDialogAsksUntilTheCredentialsFit() throws Exception {
        TestMedia media = TestMedia.create(tmp,
                config -> config.put("credentials", new JSONObject().put("user", "admin").put("password", "secret")));
        try (InstallerSession session = media.installer("text").start()) {
            PasswordDialogHandle dialog = session.passwordDialog();
            // A wrong password brings an alert, and after OK the dialog returns, so the handle is
            // fetched again.
            dialog.setUser("admin").setPassword("wrong").confirm();
            session.alert().clickOk();
            dialog = session.passwordDialog();
            dialog.setUser("admin").setPassword("secret");
            // getPassword reads back what was typed into the field.
            assertEquals("secret", dialog.getPassword());
            dialog.confirm();
            session.waitForScreenId("text");
        }
    }

    @Test
    void runningProcessesDialogTerminatesProgramsOfTheInstallation() throws Exception {
        TestMedia media = TestMedia.create(tmp);
        // The daemon script sits in inst, the directory the install targets, so the
        // running-processes check finds it there.
        Path daemon = Files.createDirectories(tmp.resolve("inst")).resolve("daemon");
        Files.writeString(daemon, "sleep 60\n");
        Process process = new ProcessBuilder("sh", daemon.toString()).start();
        try (InstallerSession session = media.installer("install").start()) {
            session.waitForScreenId("type").nextScreen();
            session.waitForScreenId("links").nextScreen();
            RunningProcessesDialogHandle dialog = session.runningProcessesDialog();
            // The process is listed by its command line, which ends with sh and the script path.
            assertTrue(dialog.processNames().get(0).endsWith("sh " + daemon));
            dialog.clickTerminate();
            session.waitForScreenId("finish").finish();
            assertEquals(0, session.awaitExit());
        } finally {
            // Kills the shell in any case, so a failed test does not leave it sleeping for a
            // minute.
            process.destroyForcibly();
        }
        assertFalse(process.isAlive());
        // hello in inst shows the install finished after the processes were handled.
        assertTrue(new File(tmp.toFile(), "inst/hello").isFile());
    }

    @Test
    void createUserDialogEntersTheNewUser() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("accounts").start()) {
            ScreenHandle screen = session.waitForScreenId("accounts");
            // The selector offers creating a user, which opens the create-user dialog.
            assertTrue(screen.userSelector().isCreateButtonShown());
            screen.userSelector().clickCreateUser();
            session.createUserDialog().setUserName("svc").setDescription("Service").setGroupName("staff")
                    .setPassword("pw").setRepeatPassword("pw").confirm();
            assertEquals("svc", screen.userSelector().getDisplayedText());
            screen.userSelector().clickBrowse();
            // Closing the Select User dialog by its window button leaves svc chosen.
            session.dialog(DialogMatcher.byTitle("Select User")).clickWindowClose();
            screen.nextScreen();
            assertEquals("svc", session.getVariable("owner"));
        }
    }
}
