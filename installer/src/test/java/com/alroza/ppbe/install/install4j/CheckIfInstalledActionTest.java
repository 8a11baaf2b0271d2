/*
 * Checks the decisions of CheckIfInstalledAction against an earlier installation laid out and
 * registered by ExampleInstaller.earlier under a temporary home. Each test builds an installer
 * context on that directory, overrides the installer version and the three proxy-selection flags,
 * and then asserts the action's return value and the context variables it leaves behind. setUp
 * points user.home into the temporary directory before any context is built, because that is where
 * earlier registers the installation. tearDown puts the saved value back.
 */
package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.runtime.installer.InstallerContextImpl;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Upgrade, reinstall, downgrade and beta decisions over an installation in the registry. */
class CheckIfInstalledActionTest {
    /**
     * A fresh directory per test; it holds both the temporary home and the installation directory
     * ppbe.
     */
    @TempDir
    Path temp;
    File dir;
    /**
     * The real user.home, saved so that tearDown can restore it. Without that, later tests in the
     * same JVM would see a home that has already been deleted.
     */
    String userHome;

    @BeforeEach
    void setUp() {
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", temp.resolve("home").toString());
        // Not created here; earlier creates it only when an installed version is given.
        dir = temp.resolve("ppbe").toFile();
    }

    @AfterEach
    void tearDown() {
        System.setProperty("user.home", userHome);
    }

    /** Runs the action for the installer version over the installed version and modules, Client selected. */
    private InstallerContextImpl decide(String installed, String installer, boolean decision, String... modules)
            throws Exception {
        // With a null installed version, nothing is laid out or registered.
        if (installed != null) {
            ExampleInstaller.earlier(temp.resolve("home").toFile(), dir, installed, modules);
        }
        InstallerContextImpl context = ExampleInstaller.context(dir);
        // Overrides the media's own version, so the action compares the installer string given
        // here against the installed one.
        context.getConfig().getCompilerVariables().put("sys.version", installer);
        // Of the three proxy flags only SLAVE_PROXY_SELECTED is true, matching the Client
        // selection described above.
        context.setVariable(Common.AGENT_PROXY_SELECTED, false);
        context.setVariable(Common.SLAVE_PROXY_SELECTED, true);
        context.setVariable(Common.CENTER_PROXY_SELECTED, false);
        // The return value is the decision itself: true lets the installation go on and false
        // refuses it. It is checked before the caller inspects the variables.
        assertEquals(decision, new CheckIfInstalledAction().install(context));
        return context;
    }

    @Test
    void upgradeReplacesTheInstallation() throws Exception {
        // 1.9 to 2.1 with Client:PDU installed. The device type comes from the powerDevice of
        // modules.xml. DEL_DIR_WEB stays unset because the installed modules equal the selection,
        // unlike the reinstall test where Center is also installed.
        InstallerContextImpl context = decide("1.9", "2.1", true, "Client:PDU");
        assertEquals(false, context.getVariable("freshInstall"));
        assertEquals(true, context.getVariable("needUninstall"));
        assertEquals(false, context.getVariable("showLocation"));
        assertEquals(DeviceType.PDU.ordinal(), context.getVariable("deviceType"));
        assertEquals(null, context.getVariable(Common.DEL_DIR_WEB));
        // numbers compare by value: "2.10" is newer than "2.9", "1.10" no older than "1.4"
        assertEquals(false, decide("2.9", "2.10", true, "Client").getVariable("freshInstall"));
        assertEquals(null, decide("1.10", "2.1", true, "Client").getVariable("slaveToClient"));
    }

    @Test
    void upgradeOfAnAgentFromBefore2MarksTheOutlets() throws Exception {
        // Built without decide, so sys.version keeps the media's own value and only the Agent
        // proxy flag is true.
        ExampleInstaller.earlier(temp.resolve("home").toFile(), dir, "1.9", "Agent");
        InstallerContextImpl context = ExampleInstaller.context(dir);
        context.setVariable(Common.AGENT_PROXY_SELECTED, true);
        context.setVariable(Common.SLAVE_PROXY_SELECTED, false);
        context.setVariable(Common.CENTER_PROXY_SELECTED, false);

        assertTrue(new CheckIfInstalledAction().install(context));
        // An Agent upgrade from a version below 2 leaves the marker file etc/agent/outletUpgrade.
        assertTrue(new File(dir, "etc/agent/outletUpgrade").isFile());
        assertEquals(null, context.getVariable("slaveToClient"));
    }

    @Test
    void reinstallWithOtherModulesDeletesTheWebDirectory() throws Exception {
        // Same version 2.1, but Center is installed besides the selected Client, so the web
        // directory is marked for deletion.
        InstallerContextImpl context = decide("2.1", "2.1", true, "Client", "Center");
        assertEquals(false, context.getVariable("freshInstall"));
        assertEquals(true, context.getVariable(Common.DEL_DIR_WEB));
    }

    @Test
    void downgradeAlphaAndBetaInstallersAreRefused() throws Exception {
        // Three refusals, each returning false: a plain downgrade from 2.2 to 2.1, an installed
        // alpha, and a beta installer over a release.
        decide("2.2", "2.1", false, "Client");
        decide("2.0 alpha", "2.1", false, "Client");
        decide("2.0", "2.2 beta", false, "Client");
    }

    @Test
    void anInstalledBetaOfThisVersionIsUpgraded() throws Exception {
        InstallerContextImpl context = decide("2.1 beta", "2.1", true, "Client");
        assertEquals(false, context.getVariable("freshInstall"));
        // getBooleanVariable is used, so the check only requires that DEL_DIR_WEB is not true.
        assertFalse(context.getBooleanVariable(Common.DEL_DIR_WEB));
    }
}
