/*
 * Exercises selection checks directly on contexts of the example media, without running the
 * installer. The first part covers ValidateComponentSelection with Agent, Client and Center
 * toggled. The second covers the listener and validation scripts of the local/remote media, called
 * by their script names. The third covers CanPatching with the installed version and the
 * selections preset. Each helper builds a new context on the temporary directory and returns
 * either the validation result or the context for its variables.
 */
package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.InstallerContextImpl;
import com.install4j.runtime.installer.helper.Script;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Which component selections the installers accept, and when a patch matches the installation. */
class SelectionRulesTest {
    @TempDir
    Path temp;

    /**
     * Names other than Agent, Client and Center fall through to false, so every other component is
     * deselected. Whatever the result, the action must copy agent into AGENT_SELECTED and client
     * into SLAVE_SELECTED.
     */
    private boolean validate(boolean agent, boolean client, boolean center) throws Exception {
        InstallerContextImpl context = ExampleInstaller.context(temp.toFile());
        for (InstallationComponentSetup component : context.getInstallationComponents()) {
            component.setSelected(component.getName().equals("Agent") ? agent
                    : component.getName().equals("Client") ? client : component.getName().equals("Center") && center);
        }
        // ValidateComponentSelection is an inner class, so it needs an enclosing
        // InstallerActionSet instance.
        boolean valid = new InstallerActionSet().new ValidateComponentSelection().install(context);
        assertEquals(agent, context.getVariable(Common.AGENT_SELECTED));
        assertEquals(client, context.getVariable(Common.SLAVE_SELECTED));
        return valid;
    }

    @Test
    void theAgentSharesTheComputerWithNoOtherModule() throws Exception {
        // Agent together with any other module is rejected, and so is an empty selection. Client
        // with Center passes, and so does Agent alone.
        assertFalse(validate(true, true, false));
        assertFalse(validate(true, false, true));
        assertFalse(validate(false, false, false));
        assertTrue(validate(false, true, true));
        assertTrue(validate(true, false, false));
    }

    @Test
    void localAndRemoteExcludeEachOther() throws Exception {
        // Second media: the components with ids 40 and 41 are held as local and remote.
        InstallerContextImpl context = ExampleInstaller.context(ExampleInstaller.localRemoteRuntimeDir(), temp.toFile());
        InstallationComponentSetup local = context.getInstallationComponentById("40");
        InstallationComponentSetup remote = context.getInstallationComponentById("41");
        String listener = "com.install4j.script.I4jScript_Internal_50";
        String validation = "com.install4j.script.I4jScript_Internal_48";

        // With neither local nor remote selected, validation returns false.
        assertEquals(false, Script.execute(validation, context, null, null));
        local.setSelected(true);
        // The listener gets the changed component and its new state, as on a change in the
        // frontend. Selecting local locks remote, and deselecting it unlocks remote again.
        Script.execute(listener, context, null, local, true);
        assertFalse(remote.isChangeable());
        local.setSelected(false);
        Script.execute(listener, context, null, local, false);
        assertTrue(remote.isChangeable());
        remote.setSelected(true);
        assertEquals(true, Script.execute(validation, context, null, null));
        // Choosing remote leaves agentSelected false.
        assertEquals(false, context.getVariable("agentSelected"));
    }

    private InstallerContext patch(String installed, boolean client, boolean center) throws Exception {
        InstallerContextImpl context = ExampleInstaller.context(temp.toFile());
        // isClientInstalledForPatching is preset to true in place of the check of the installed
        // modules. CanPatching returns true even when it refuses; its verdict is in canPatching.
        context.setVariable("preVersion", installed);
        context.setVariable(Common.SLAVE_SELECTED, client);
        context.setVariable(Common.CENTER_SELECTED, center);
        context.setVariable("isClientInstalledForPatching", true);
        assertTrue(new CanPatching().install(context));
        return context;
    }

    @Test
    void aPatchNeedsTheInstalledModulesAndMainVersion() throws Exception {
        assertTrue(patch("2.0", true, false).getBooleanVariable("canPatching"));
        // Against a Client-only installation, also selecting Center breaks modulesMatching.
        InstallerContext otherModules = patch("2.0", true, true);
        assertFalse(otherModules.getBooleanVariable("modulesMatching"));
        assertFalse(otherModules.getBooleanVariable("canPatching"));
        // Installed 1.9 against the media's 2.1 fails mainRevMatching, whereas 2.0 passes, even
        // though the modules match.
        InstallerContext otherMainVersion = patch("1.9", true, false);
        assertTrue(otherMainVersion.getBooleanVariable("modulesMatching"));
        assertFalse(otherMainVersion.getBooleanVariable("mainRevMatching"));
        assertFalse(otherMainVersion.getBooleanVariable("canPatching"));
    }
}
