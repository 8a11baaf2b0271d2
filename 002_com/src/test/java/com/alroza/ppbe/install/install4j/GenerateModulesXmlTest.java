package com.alroza.ppbe.install.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.ppbe.core.xml.modules.Module;
import com.alroza.ppbe.core.xml.modules.Modules;
import com.alroza.ppbe.core.xml.modules.ModulesFactory;
import com.install4j.runtime.installer.InstallerContextImpl;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateModulesXmlTest {
    @TempDir
    Path dir;

    @Test
    void writesTheModulesOfTheSelectionAndAUserFileForEach() throws Exception {
        new File(dir.toFile(), "etc").mkdir();
        InstallerContextImpl context = ExampleInstaller.context(dir.toFile());
        context.setVariable("ppbe.agent.module.name", false);
        context.setVariable("ppbe.client.module.name", true);
        context.setVariable("ppbe.center.module.name", true);

        assertTrue(new GenerateModulesXml().install(context));

        Modules modules = ModulesFactory.getInstance().factory(dir.resolve("etc/modules.xml").toFile());
        // The agent always counts as selected, so Center comes with the Agent.
        assertEquals("Center", modules.getModule().get(0).getName());
        assertEquals("Agent", modules.getModule().get(1).getName());
        assertEquals(2, modules.getModule().size());
        for (Module module : modules.getModule()) {
            assertTrue(dir.resolve("etc/" + module.getName().toLowerCase() + "/user.xml").toFile().isFile());
        }
    }

    @Test
    void theReaderGivesBackTheModulesAndTheirPowerDevice() throws Exception {
        ExampleInstaller.earlier(null, dir.toFile(), "2.1", "Center", "Client:PDU");
        Modules modules = ModulesFactory.getInstance().factory(dir.resolve("etc/modules.xml").toFile());
        assertEquals("Center", modules.getModule().get(0).getName());
        assertNull(modules.getModule().get(0).getPowerDevice());
        assertEquals("Client", modules.getModule().get(1).getName());
        assertEquals("PDU", modules.getModule().get(1).getPowerDevice());

        assertNull(ModulesFactory.getInstance().factory(dir.resolve("etc/missing.xml").toFile()));
        assertNull(ModulesFactory.getInstance().factory(dir.resolve(".install4j/installation.properties").toFile()));
    }
}
