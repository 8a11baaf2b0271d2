package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.installer.Uninstaller;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The example installer and its uninstaller, run in the wizard and driven through its buttons. */
class WizardTest {
    @TempDir
    Path temp;

    private final String userHome = System.getProperty("user.home");

    @AfterEach
    void reset() {
        InstallerUtil.setInProcessCallback(null);
        InstallerUtil.resetApplicationEnvironment();
        System.setProperty("user.home", userHome);
        System.clearProperty("install4j.runtimeDir");
    }

    @Test
    void installsThroughTheWizardAndUninstalls() throws Exception {
        System.setProperty("user.home", temp.resolve("home").toString());
        File dir = temp.resolve("ppbe").toFile();

        CompletableFuture<Integer> installer = start(ExampleInstaller.runtimeDir(),
                () -> Installer.runApplicationInProcess("installer", new String[] {"-dir", dir.getPath()}));
        WizardFrame frame = awaitScreen("Welcome to the PowerMaster Plus Setup Wizard");
        next(frame);
        awaitScreen("Select Components");
        onEdt(() -> {
            checkBox(frame, "Center").doClick();
            return null;
        });
        next(frame);
        awaitScreen("Select Destination Directory");
        next(frame);
        awaitScreen("Additional Confirmations");
        next(frame);
        awaitScreen("Completing the PowerMaster Plus Setup Wizard");
        assertEquals("Finish", onEdt(() -> frame.getNextButton().getText()));
        next(frame);
        assertEquals(0, installer.get(30, TimeUnit.SECONDS));
        assertTrue(new File(dir, "etc/center/user.xml").isFile());
        assertTrue(new File(dir, ".install4j/installation.properties").isFile());

        InstallerUtil.resetApplicationEnvironment();
        CompletableFuture<Integer> uninstaller = start(new File(dir, ".install4j"),
                () -> Uninstaller.runInProcess(new String[0]));
        WizardFrame uninstallFrame = awaitScreen("PowerMaster Plus Uninstaller");
        next(uninstallFrame);
        awaitScreen("Uninstallation Complete");
        next(uninstallFrame);
        assertEquals(0, uninstaller.get(30, TimeUnit.SECONDS));
        assertFalse(dir.exists());
    }

    /** Runs a start of the runtime on its own thread; the future gets its exit code. */
    private static CompletableFuture<Integer> start(File runtimeDir, Runnable start) {
        System.setProperty("install4j.runtimeDir", runtimeDir.getPath());
        CompletableFuture<Integer> exitCode = new CompletableFuture<>();
        InstallerUtil.setInProcessCallback(new ApplicationLauncher.Callback() {
            @Override
            public void exited(int exitValue) {
                exitCode.complete(exitValue);
            }

            @Override
            public void prepareShutdown() {
            }
        });
        new Thread(start, "wizard-test").start();
        return exitCode;
    }

    /** The showing wizard once its title reads title. */
    private static WizardFrame awaitScreen(String title) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            WizardFrame frame = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof WizardFrame && window.isShowing()
                            && ((WizardFrame) window).getTitleLabel().getText().equals(title)
                            && ((WizardFrame) window).getNextButton().isEnabled()) {
                        return (WizardFrame) window;
                    }
                }
                return null;
            });
            if (frame != null) {
                return frame;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen " + title);
    }

    private static void next(WizardFrame frame) throws Exception {
        onEdt(() -> {
            frame.getNextButton().doClick();
            return null;
        });
    }

    private static JCheckBox checkBox(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JCheckBox && ((JCheckBox) component).getText().equals(text)) {
                return (JCheckBox) component;
            }
            if (component instanceof Container) {
                JCheckBox found = checkBox((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private interface EdtCall<T> {
        T call() throws Exception;
    }

    private static <T> T onEdt(EdtCall<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
