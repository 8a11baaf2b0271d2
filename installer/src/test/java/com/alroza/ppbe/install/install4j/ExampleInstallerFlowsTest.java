/*
 * Runs the example installer and its uninstaller end to end in this JVM through
 * ExampleInstaller.run. Each run gets a response file written into the temporary directory, keeps
 * its registry and log in a temporary home, and installs into temp/ppbe. Tests read the outcome
 * from the variables of the returned context, including the exit code run stores, and from what
 * lands on disk: etc/modules.xml through ModulesFactory, module.json as JSON, file modes and the
 * registry file. Upgrade and patch tests first lay out an earlier installation with
 * ExampleInstaller.earlier. The local/remote tests run the second media.
 */
package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.ppbe.core.xml.modules.Module;
import com.alroza.ppbe.core.xml.modules.ModulesFactory;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.runtime.installer.ContextImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each flow of the example installer, run unattended from its media with a response file. */
class ExampleInstallerFlowsTest {
    @TempDir
    Path temp;
    File home;
    File dir;

    @BeforeEach
    void setUp() {
        // Created up front because run points user.home and install4j.log into it.
        home = temp.resolve("home").toFile();
        home.mkdirs();
        // Left uncreated; the installer creates it, and the patch test without an installation
        // asserts that it still does not exist afterwards.
        dir = temp.resolve("ppbe").toFile();
    }

    /**
     * Always the main media, with the fixed target directory.
     */
    private ContextImpl install(String... responses) throws IOException {
        return run(ExampleInstaller.runtimeDir(), responses);
    }

    private ContextImpl run(File runtimeDir, String... responses) throws IOException {
        // -q runs unattended, -varfile feeds the responses and -dir sets the target. The response
        // file always has the same name in temp, so each call replaces the previous answers.
        return ExampleInstaller.run(runtimeDir, home, "-q", "-varfile",
                ExampleInstaller.responseFile(temp.toFile(), responses), "-dir", dir.getPath());
    }

    private List<String> modules() {
        List<String> names = new ArrayList<>();
        // Names come back in file order, which is why the fresh install expects Center before
        // Client.
        for (Module module : ModulesFactory.getInstance().factory(new File(dir, "etc/modules.xml")).getModule()) {
            names.add(module.getName());
        }
        return names;
    }

    private List<String> moduleJson() throws IOException {
        // module.json is an array of objects, each carrying a "name"; the names are kept in array
        // order.
        JSONArray modules = new JSONArray(new String(Files.readAllBytes(new File(dir, "module.json").toPath())));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            names.add(modules.getJSONObject(i).getString("name"));
        }
        return names;
    }

    private String registry() throws IOException {
        return new String(Files.readAllBytes(new File(home, ".install4j/registry").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void freshInstallWritesTheModulesAndRegistersTheInstallation() throws IOException {
        // The $Boolean suffix types each response variable.
        ContextImpl context = install("ppbe.client.module.name$Boolean=true", "ppbe.center.module.name$Boolean=true");

        assertEquals(0, context.getVariable("exitCode"));
        assertEquals(true, context.getVariable("freshInstall"));
        assertEquals(false, context.getVariable("needUninstall"));
        assertEquals(false, context.getVariable("hasInstalled"));
        // With both Client and Center chosen, the install module is "center".
        assertEquals("center", context.getVariable("ppbe.install.module"));
        // The component with id 32 must end up both selected and locked against change.
        InstallationComponentSetup service = context.getInstallationComponentById("32");
        assertTrue(service.isSelected() && !service.isChangeable());
        assertEquals(List.of("Center", "Client"), modules());
        assertTrue(new File(dir, "etc/center/user.xml").isFile());
        // the modes of the installed files, set by the file helper
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath().resolve("pmasterpd"))));
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath().resolve("etc/README"))));
        assertTrue(registry().contains(dir.getAbsolutePath()));
    }

    @Test
    void upgradeTakesOverTheEarlierInstallation() throws IOException {
        // Version 1.3 with Center and Slave on an ATS device, registered in home. etc/slave is
        // created so the test can see it removed when the slave becomes a client.
        ExampleInstaller.earlier(home, dir, "1.3", "Center", "Slave:ATS");
        new File(dir, "etc/slave").mkdir();

        // No -dir here, so the installation directory has to be taken from the registry; this is
        // asserted just below.
        ContextImpl context = ExampleInstaller.run(ExampleInstaller.runtimeDir(), home, "-q", "-varfile",
                ExampleInstaller.responseFile(temp.toFile(), "ppbe.client.module.name$Boolean=true",
                        "ppbe.center.module.name$Boolean=true"));

        assertEquals(0, context.getVariable("exitCode"));
        assertEquals(dir.getAbsoluteFile(), context.getInstallationDirectory());
        assertEquals(true, context.getVariable("hasInstalled"));
        assertEquals(true, context.getVariable("delJreDir"));
        assertEquals(false, context.getVariable("freshInstall"));
        assertEquals(true, context.getVariable("needUninstall"));
        assertEquals("1.3", context.getVariable("preVersion"));
        // ATS comes from the powerDevice of the earlier modules.xml.
        assertEquals(DeviceType.ATS.ordinal(), context.getVariable("deviceType"));
        assertEquals(true, context.getVariable("slaveToClient"));
        assertTrue(new File(dir, "etc/client").isDirectory());
        assertFalse(new File(dir, "etc/slave").exists());
        // The installation metadata now carries the media's version 2.1.
        assertTrue(Files.readAllLines(dir.toPath().resolve(".install4j/installation.properties")).contains("version=2.1"));
    }

    @Test
    void anUpdateIntoAnInstallationOutsideTheRegistryIsConfirmedAndBlockedWhenItIsNewer() throws IOException {
        // Not registered, so the update is into a directory outside the registry and must be
        // confirmed. 2.2m is above the media's 2.1, so the run ends with exit code 1 before the
        // launcher file is written.
        ExampleInstaller.earlier(null, dir, "2.2m");
        ContextImpl blocked = install("ppbe.client.module.name$Boolean=true");

        assertEquals(1, blocked.getVariable("exitCode"));
        assertEquals(true, blocked.getVariable("sys.confirmedUpdateInstallation"));
        assertFalse(new File(dir, "pmasterpd").exists());

        // The same directory is reused: earlier rewrites installation.properties with 2.0m, which
        // lies below 2.1, so this install goes through.
        ExampleInstaller.earlier(null, dir, "2.0m");
        assertEquals(0, install("ppbe.client.module.name$Boolean=true").getVariable("exitCode"));
        assertTrue(new File(dir, "pmasterpd").exists());
    }

    @Test
    void patchingChecksTheInstalledModulesAndMainVersion() throws IOException {
        ExampleInstaller.earlier(home, dir, "2.0", "Client:UPS");
        // patching=true, with the earlier Client installation on version 2.0 both matching the
        // selection and sharing the main version.
        ContextImpl context = install("ppbe.client.module.name$Boolean=true", "patching=true");

        assertEquals(0, context.getVariable("exitCode"));
        assertEquals("2.0", context.getVariable("preVersion"));
        assertEquals(true, context.getVariable("isClientInstalledForPatching"));
        assertEquals(false, context.getVariable("isAgentInstalledForPatching"));
        assertEquals(true, context.getVariable("modulesMatching"));
        assertEquals(true, context.getVariable("mainRevMatching"));
        assertEquals(true, context.getVariable("canPatching"));
    }

    @Test
    void patchingWithoutAnInstallationEndsTheRun() throws IOException {
        // Without any earlier installation, a patch run exits with 1 and never creates the target
        // directory.
        assertEquals(1, install("patching=true").getVariable("exitCode"));
        assertFalse(dir.exists());
    }

    @Test
    void installModuleChoosesTheComponentOfTheLocalRemoteInstaller() throws IOException {
        // The choice between local and remote is made with the single string response
        // installModule rather than per-component booleans.
        ContextImpl context = run(ExampleInstaller.localRemoteRuntimeDir(), "installModule=remote");

        assertEquals(0, context.getVariable("exitCode"));
        assertEquals(false, context.getVariable("agentSelected"));
        assertEquals(List.of("remote"), moduleJson());
    }

    @Test
    void moduleFileListsTheChosenModulesAndKeepsManagement() throws IOException {
        // The first run installs local with management. The update below asks only for remote, yet
        // management stays listed and local is dropped.
        run(ExampleInstaller.localRemoteRuntimeDir(), "installModule=local", "managementSelected$Boolean=true");
        assertEquals(List.of("local", "management"), moduleJson());

        ContextImpl update = run(ExampleInstaller.localRemoteRuntimeDir(), "installModule=remote");
        assertEquals(0, update.getVariable("exitCode"));
        assertEquals(List.of("management", "remote"), moduleJson());
    }

    @Test
    void linuxServiceSetupPreparesTheLauncherAndLinksLibusbForTheAgentOnEsxi() throws Exception {
        // ppbe.os.esxi=true takes the ESXi path even on a host that is not ESXi.
        ContextImpl context = install("ppbe.agent.module.name$Boolean=true", "ppbe.client.module.name$Boolean=false",
                "ppbe.os.esxi=true");

        assertEquals(0, context.getVariable("exitCode"));
        // existSystemd and basedOnRHEL reflect files of the host running the test, so the expected
        // values are computed from the same files.
        assertEquals(new File("/etc/systemd").exists() ? "yes" : "no", context.getVariable("existSystemd"));
        assertEquals(new File("/etc/redhat-release").exists() ? "yes" : "no", context.getVariable("basedOnRHEL"));
        assertTrue(List.of("yes", "no").contains(context.getVariable("usingSystemd")));
        // UpdateServiceScript rewrote the launcher for the rc.d scripts of ESXi; it stays executable.
        File launcher = new File(dir, "pmasterpd");
        assertTrue(launcher.canExecute());
        assertEquals("#!/bin/sh", Files.readAllLines(launcher.toPath()).get(0));
        Path link = dir.toPath().resolve("bin/libusb-0.1.so.4");
        // The libusb link appears after the run returns, so the test polls up to 100 times at 50
        // ms, about 5 seconds, before reading it.
        for (int i = 0; i < 100 && !Files.isSymbolicLink(link); i++) {
            Thread.sleep(50);
        }
        // The link must point to the versioned library by an absolute path inside bin.
        assertEquals(dir.toPath().resolve("bin/libusb-0.1.so.4.4.4").toAbsolutePath(), Files.readSymbolicLink(link));
    }

    @Test
    void uninstallRemovesTheInstallation() throws IOException {
        assertEquals(0, install("ppbe.agent.module.name$Boolean=true", "ppbe.client.module.name$Boolean=false")
                .getVariable("exitCode"));

        // Passing the installation's .install4j directory makes ExampleInstaller.run start the
        // uninstaller instead of the installer.
        ContextImpl context = ExampleInstaller.run(new File(dir, ".install4j"), home, "-q");

        assertEquals(0, context.getVariable("exitCode"));
        assertEquals(true, context.getVariable("agentInstalled"));
        assertFalse(dir.exists());
        assertFalse(registry().contains(dir.getAbsolutePath()));
    }
}
