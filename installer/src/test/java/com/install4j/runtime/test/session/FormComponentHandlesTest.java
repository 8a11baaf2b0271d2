/*
 * Walks one screen per group of form components in the test installer, setting or reading each
 * component through its handle. It then leaves the screen and reads the installer variables the
 * components feed. Text entry, choice, display and installation-choice components each get one
 * test. Values set on a screen are checked only after nextScreen, and the config file edited on
 * screen is also checked on disk.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.ui.ScreenHandle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each kind of form component, read and set through its handle in the wizard of the test installer. */
class FormComponentHandlesTest {
    @TempDir
    Path tmp;

    @Test
    void textEntryHandlesSetTheVariables() throws Exception {
        // The file editor shows and saves this file, whose path reaches the installer as the
        // variable configFile through -V.
        Path configFile = Files.writeString(tmp.resolve("app.conf"), "level=1");
        // Parsed in the default time zone; the date field must give back an equal Date.
        Date start = new SimpleDateFormat("yyyy-MM-dd").parse("2030-01-02");
        try (InstallerSession session = TestMedia.create(tmp).installer("text")
                .arg("-VconfigFile=" + configFile).start()) {
            ScreenHandle screen = session.waitForScreenId("text");
            screen.textField("name").assertText("Test App").setText("Custom");
            screen.passwordField().setText("s3cret");
            screen.textArea().setText("one\ntwo");
            // Starts at 8080 and ends as the integer 9090 in port.
            screen.integerTextField().assertValue(8080).setValue(9090);
            screen.maskTextField().setText("12345");
            screen.dateTextField().setDate(start).assertText("2030-01-02");
            // The new text is written to the file once the screen is left, which the check on disk
            // confirms.
            screen.fileEditor().assertText("level=1").setText("level=2");
            screen.nextScreen();
            assertEquals("Custom", session.getVariable("name"));
            assertEquals("s3cret", session.getVariable("secret"));
            assertEquals("one\ntwo", session.getVariable("notes"));
            assertEquals(9090, session.getVariable("port"));
            assertEquals("12345", session.getVariable("zip"));
            assertEquals(start, session.getVariable("start"));
            assertEquals("level=2", Files.readString(configFile));
        }
    }

    @Test
    void choiceHandlesSetTheVariables() throws Exception {
        Date when = new SimpleDateFormat("yyyy-MM-dd").parse("2031-05-06");
        try (InstallerSession session = TestMedia.create(tmp).installer("choice").start()) {
            ScreenHandle screen = session.waitForScreenId("choice");
            // Unchecked at first; toggle leaves true in agree.
            screen.checkBox().assertNotSelected().toggle();
            screen.radioButton().select().assertSelected();
            // A starts selected; choosing C leaves 2 in mode.
            screen.radioButtons().assertSelectedLabel("A").selectLabel("C");
            // Typed text replaces the picked item, so host ends as gamma, not beta.
            screen.comboBox().selectItem("beta").enterText("gamma");
            assertEquals(List.of("red", "green"), screen.dropdownList().getItems());
            // Index 1 of red and green is green.
            screen.dropdownList().selectIndex(1);
            screen.list().selectItem("pear");
            // Two increments from 1 give 3 in count.
            screen.numberSpinner().assertValue(1).increment().increment();
            screen.slider().setValue(7);
            // One increment after M gives L.
            screen.listSpinner().selectItem("M").increment().assertSelectedItem("L");
            screen.dateSpinner().setDate(when);
            screen.nextScreen();
            assertEquals(true, session.getVariable("agree"));
            assertEquals(true, session.getVariable("single"));
            assertEquals(2, session.getVariable("mode"));
            assertEquals("gamma", session.getVariable("host"));
            assertEquals("green", session.getVariable("color"));
            assertEquals("pear", session.getVariable("fruit"));
            assertEquals(3, session.getVariable("count"));
            assertEquals(7, session.getVariable("level"));
            assertEquals("L", session.getVariable("size"));
            assertEquals(when, session.getVariable("when"));
        }
    }

    @Test
    void displayHandlesReadWhatTheScreenShows() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("display").start()) {
            ScreenHandle screen = session.waitForScreenId("display");
            assertEquals("Display of Test App", screen.getTitle());
            assertEquals("Version 1.0", screen.getSubtitle());
            screen.label("plain").assertText("Plain label");
            screen.multilineLabel().assertText("First line\nSecond line");
            screen.multilineHtmlLabel().assertTextContains("Bold");
            screen.simpleLeadingLabel().assertText("Leading");
            screen.keyValuePair().assertValue("1.0");
            screen.htmlDisplay().assertTextContains("News of the day");
            assertEquals("https://example.invalid/", screen.hyperlinkLabel().click().getUrl());
            // The click puts an Opening line with the URL into the log the viewer shows, and sets
            // clicked.
            screen.hyperlinkActionLabel().click();
            screen.logFileViewer().waitForLogContaining("Opening https://example.invalid/", java.time.Duration.ofSeconds(5));
            // awaitCompletion waits up to 5 s for the progress to finish before its messages are
            // read.
            assertEquals("Working", screen.progress().awaitCompletion(java.time.Duration.ofSeconds(5)).getStatusMessage());
            assertEquals("Half done", screen.progress().getDetailMessage());
            assertEquals(true, session.getVariable("clicked"));
        }
    }

    @Test
    void installerHandlesChooseTheInstallation() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("options").start()) {
            ScreenHandle screen = session.waitForScreenId("options");
            // The license demands reading to the end and has not been scrolled, so scrollToBottom
            // comes before accept.
            assertTrue(screen.license().isReadAllRequired());
            assertFalse(screen.license().hasBeenScrolledToBottom());
            screen.license().scrollToBottom().accept();
            screen.installationScopeChooser().selectAllUsers();
            // core and docs are selected at first; selectOnly leaves just extras.
            assertEquals(List.of("core", "docs"), screen.componentSelector().getSelectedComponentIds());
            screen.componentSelector().selectOnly("extras");
            screen.programGroup().assertProgramGroup("Test").setProgramGroup("Tools");
            screen.streamlinedInstallationChooser().selectCustomized();
            screen.updateScheduleSelector().assertSelectedSchedule("Weekly").selectSchedule("daily");
            boolean dark = screen.darkModeSwitcher().isDarkMode();
            // Each click flips the mode; the second click below restores it, so the rest of the
            // screen runs in its original mode.
            assertEquals(!dark, screen.darkModeSwitcher().click().isDarkMode());
            screen.darkModeSwitcher().click();
            // Unchecking log leaves txt as the only association.
            screen.fileAssociations().setSelected("log", false);
            screen.nextScreen();
            assertEquals(true, session.getVariable("accepted"));
            assertEquals(true, session.getVariable("allUsers"));
            assertEquals("Tools", session.getVariable("group"));
            assertEquals(false, session.getVariable("streamlined"));
            assertEquals("daily", session.getVariable("updates"));
            assertEquals(List.of("txt"), session.getVariable("associations"));
        }
    }
}
