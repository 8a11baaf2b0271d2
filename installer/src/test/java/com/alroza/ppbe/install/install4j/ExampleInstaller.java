package com.alroza.ppbe.install.install4j;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.installer.InstallerContextImpl;
import com.install4j.runtime.installer.Uninstaller;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.frontend.headless.InstallerUnattendedScreenExecutor;
import com.install4j.runtime.installer.helper.InstallerUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/** The example installer that the build lays out, as the tests reach it. */
final class ExampleInstaller {
    static final String LOCAL_REMOTE = "PowerMasterPlusLocalRemote";

    private ExampleInstaller() {
    }

    static File media() {
        return new File(System.getProperty("ppbe.media", "installer/target/media/PowerMasterPlus.sh"));
    }

    static File runtimeDir() {
        return new File(media().getParentFile(), "debug_PowerMasterPlus");
    }

    /** The runtime directory of the second media, the local/remote configuration. */
    static File localRemoteRuntimeDir() {
        return new File(media().getParentFile(), "debug_" + LOCAL_REMOTE);
    }

    /** A context of the example installer, as the unattended frontend creates it, installing into dir. */
    static InstallerContextImpl context(File dir) throws IOException {
        return context(runtimeDir(), dir);
    }

    static InstallerContextImpl context(File runtimeDir, File dir) throws IOException {
        InstallerConfig.load(runtimeDir);
        InstallerContextImpl context = (InstallerContextImpl) new InstallerUnattendedScreenExecutor(true).getContext();
        context.setInstallationDirectory(dir);
        ContextImpl.setCurrentContext(context);
        return context;
    }

    /**
     * Runs the installer of a runtime directory (or, for an installation's .install4j, its uninstaller) unattended in
     * this JVM, with its registry in home.
     * @return the context of the run, its exit code in the variable "exitCode"
     */
    static ContextImpl run(File runtimeDir, File home, String... args) {
        Properties saved = (Properties) System.getProperties().clone();
        AtomicInteger exitCode = new AtomicInteger(-1);
        System.setProperty("install4j.runtimeDir", runtimeDir.getPath());
        System.setProperty("user.home", home.getPath());
        System.setProperty("install4j.log", new File(home, "install.log").getPath());
        InstallerUtil.setInProcessCallback(new ApplicationLauncher.Callback() {
            @Override
            public void exited(int exitValue) {
                exitCode.set(exitValue);
            }

            @Override
            public void prepareShutdown() {
            }
        });
        try {
            if (runtimeDir.getName().equals(".install4j")) {
                Uninstaller.runInProcess(args);
            } else {
                Installer.runApplicationInProcess("installer", args);
            }
            ContextImpl context = ContextImpl.getCurrentContext();
            context.setVariable("exitCode", exitCode.get());
            return context;
        } finally {
            InstallerUtil.resetApplicationEnvironment();
            InstallerUtil.setInProcessCallback(null);
            System.setProperties(saved);
        }
    }

    /** A response file with these lines. */
    static String responseFile(File dir, String... lines) throws IOException {
        File file = new File(dir, "response.varfile");
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * An earlier installation of the example in dir: its metadata and etc/modules.xml as GenerateModulesXml writes
     * it, listing modules given as "Name" or "Name:powerDevice". With home, it is registered there.
     */
    static File earlier(File home, File dir, String version, String... modules) throws IOException {
        new File(dir, ".install4j").mkdirs();
        new File(dir, "etc").mkdirs();
        Files.write(new File(dir, ".install4j/installation.properties").toPath(),
                ("id=" + Common.APP_ID + "\nname=PowerMaster Plus\nversion=" + version + "\n").getBytes(StandardCharsets.UTF_8));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><modules>");
        for (String module : modules) {
            String[] parts = module.split(":");
            xml.append("\t<module>\t\t<name>").append(parts[0]).append("</name>\t\t<active>true</active>")
                    .append("\t\t<className>com.alroza.ppbe.x.core.Bootstrap</className>");
            if (parts.length > 1) {
                xml.append("\t\t<powerDevice>").append(parts[1]).append("</powerDevice>");
            }
            xml.append("\t</module>");
        }
        Files.write(new File(dir, "etc/modules.xml").toPath(), (xml + "</modules>").getBytes(StandardCharsets.UTF_8));
        if (home != null) {
            File registry = new File(home, ".install4j/registry");
            registry.getParentFile().mkdirs();
            Files.write(registry.toPath(), (dir.getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return dir;
    }
}
