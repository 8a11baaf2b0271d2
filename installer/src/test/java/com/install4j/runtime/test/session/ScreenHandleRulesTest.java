/*
 * Drives in-process installer sessions built by TestMedia and checks how ScreenHandle lookups,
 * button navigation, timed waits and the screenshot and dump output behave. Each test opens a
 * session in try-with-resources and waits for its first screen by id. It then acts on the handle
 * that wait returns or on session.currentScreen(). The session is closed when the block ends,
 * whether the test passes or fails. Waits given a short Duration are expected to throw rather than
 * block, and awaitExit tells finish (exit code 0) from cancel (exit code 1).
 */
package com.install4j.runtime.test.session;

import com.install4j.api.test.exceptions.DialogNotFoundException;
import com.install4j.api.test.exceptions.FormComponentNotFoundException;
import com.install4j.api.test.exceptions.FormComponentNotUniqueException;
import com.install4j.api.test.exceptions.FormComponentTypeMismatchException;
import com.install4j.api.test.exceptions.ScreenNotFoundException;
import com.install4j.api.test.exceptions.TimeoutException;
import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.ui.ScreenHandle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules that screen handles and session waits rest on. */
class ScreenHandleRulesTest {
    /**
     * JUnit gives each test a fresh directory, so the media, installation and home of one test
     * never reach another.
     */
    @TempDir
    Path tmp;

    @Test
    void lookupsFailForUnknownMistypedAndAmbiguousComponents() throws Exception {
        // Puts a second checkbox with id agree2 on the screen at index 1 of the screens array, so
        // the choice screen holds two checkboxes and an id-less checkbox lookup becomes ambiguous.
        TestMedia media = TestMedia.create(tmp, config -> config.getJSONArray("screens").getJSONObject(1)
                .getJSONArray("formComponents").put(new JSONObject().put("id", "agree2").put("type", "CheckboxComponent")));
        // installer("choice") passes -Vchoice=true, the condition variable under which the choice
        // screen is shown.
        try (InstallerSession session = media.installer("choice").start()) {
            ScreenHandle screen = session.waitForScreenId("choice");
            assertTrue(screen.hasFormComponent("agree2"));
            // The ids keep the configuration's order, so mode is the third one.
            assertEquals("mode", screen.getFormComponentIds().get(2));
            assertTrue(screen.formComponent("count").isVisible());
            assertThrows(FormComponentNotFoundException.class, () -> screen.textField("nope"));
            // Without an id, textField looks for the screen's single text field, and the choice
            // screen has none.
            assertThrows(FormComponentNotFoundException.class, screen::textField);
            // agree exists but is a checkbox, so the lookup fails on its type, not with not-found.
            assertThrows(FormComponentTypeMismatchException.class, () -> screen.textField("agree"));
            // agree and agree2 are both checkboxes, so the id-less lookup has no single match.
            assertThrows(FormComponentNotUniqueException.class, screen::checkBox);
            assertEquals("agree2", screen.checkBox("agree2").getId());
        }
    }

    @Test
    void navigationFollowsTheButtonsWithinTheHopLimit() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("text", "choice").start()) {
            ScreenHandle text = session.waitForScreenId("text");
            assertFalse(text.isPreviousEnabled());
            assertEquals("Next >", text.getNextButtonText());
            // A hop limit of 1 allows one Next, from text to choice, and finish is still one
            // screen away, so navigation stops with a message naming the current screen.
            IllegalStateException tooFar = assertThrows(IllegalStateException.class,
                    () -> session.navigateUntilScreen("finish", 1));
            assertTrue(tooFar.getMessage().contains("current screen is 'choice'"));
            // The failed navigation leaves the wizard on choice, and Previous brings it back to
            // text so the next navigation starts from the first screen.
            session.currentScreen().previousScreen();
            assertEquals("text", session.currentScreen().getId());
            // Two hops reach finish: text to choice, then choice to finish.
            session.navigateUntilScreen("finish", 2);
            ScreenHandle finish = session.currentScreen();
            assertEquals("Finish", finish.getNextButtonText());
            assertFalse(finish.isCancelEnabled());
            finish.finish();
            assertEquals(0, session.awaitExit());
        }
    }

    @Test
    void waitsEndAfterTheirTimeout() throws Exception {
        try (InstallerSession session = TestMedia.create(tmp).installer("text").start()) {
            session.waitForScreenId("text");
            // Each wait gets its own 300 ms limit, so the four failing waits end quickly.
            Duration shortly = Duration.ofMillis(300);
            assertThrows(ScreenNotFoundException.class, () -> session.waitForScreenId("nowhere", shortly));
            assertThrows(ScreenNotFoundException.class, () -> session.waitForScreenChange(shortly));
            assertThrows(DialogNotFoundException.class, () -> session.alert(shortly));
            // The wizard is still on text, so awaitExit runs out of time and the session has not
            // finished.
            assertThrows(TimeoutException.class, () -> session.awaitExit(shortly));
            assertFalse(session.isFinished());
            session.currentScreen().cancel();
            // Cancel ends the installer with exit code 1, where finish gives 0.
            assertEquals(1, session.awaitExit());
        }
    }

    @Test
    void screenshotAndDumpShowTheWizard() throws Exception {
        // The shots folder is not created beforehand, so saveScreenshot has to create it.
        File png = tmp.resolve("shots/display.png").toFile();
        try (InstallerSession session = TestMedia.create(tmp).installer("display").start()) {
            ScreenHandle screen = session.waitForScreenId("display");
            screen.saveScreenshot(png);
            String dump = screen.dumpAsString();
            assertTrue(dump.startsWith("# screen 'display'"));
            assertTrue(dump.contains("JButton [swing-name=\"next\"]"));
            assertTrue(dump.contains("text=\"Plain label\""));
        }
        // The file is read after the session is closed, so the screenshot outlives the session.
        BufferedImage image = ImageIO.read(png);
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
    }
}
