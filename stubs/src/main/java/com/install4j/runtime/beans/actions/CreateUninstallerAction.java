// Stand-in for the installer runtime's "create uninstaller" step (the host): writes the installation's metadata
// under .install4j (runtime, configuration, installation.properties, files.log), the launchers of the uninstaller
// and of the installer applications, and registers the installation.
package com.install4j.runtime.beans.actions;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.fileinst.FileInstaller;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateUninstallerAction implements InstallAction {
    public static final String RUNTIME_JAR = "i4jruntime.jar";
    public static final String FILES_LOG = "files.log";
    public static final String UNINSTALLER = "uninstall";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean install(InstallerContext context) {
        InstallerConfig config = ((ContextImpl) context).getConfig();
        File dir = context.getInstallationDirectory();
        File metadataDir = new File(dir, ApplicationRegistry.METADATA_DIR);
        context.getProgressInterface().setStatusMessage("Creating uninstaller");
        try {
            FileInstaller.getInstance().createDirectory(metadataDir);
            copy(new File(config.getRuntimeDir(), RUNTIME_JAR), new File(metadataDir, RUNTIME_JAR));
            copy(new File(config.getRuntimeDir(), InstallerConfig.FILE_NAME), new File(metadataDir, InstallerConfig.FILE_NAME));
            // Written as a shell script from launcher.sh on every system, unlike install4j, whose
            // uninstaller is a native launcher such as uninstall.exe on Windows.
            writeLauncher(new File(dir, UNINSTALLER), ApplicationRegistry.METADATA_DIR,
                    "com.install4j.runtime.installer.Uninstaller");

            Properties properties = new Properties();
            properties.setProperty("id", config.getApplicationId());
            properties.setProperty("name", config.getApplicationName());
            properties.setProperty("version", config.getVersion());
            properties.setProperty("uninstaller", UNINSTALLER);
            JSONArray applications = config.getApplications();
            for (int i = 0; applications != null && i < applications.length(); i++) {
                JSONObject application = applications.getJSONObject(i);
                writeLauncher(new File(dir, application.getString("launcher")), ApplicationRegistry.METADATA_DIR,
                        "com.install4j.runtime.installer.Application " + application.getString("id"));
                properties.setProperty("application." + application.getString("id"), application.getString("launcher"));
            }
            ApplicationRegistry.writeMetadata(dir, properties);

            File filesLog = new File(metadataDir, FILES_LOG);
            Set<String> files = new LinkedHashSet<>();
            if (filesLog.isFile()) {
                files.addAll(Files.readAllLines(filesLog.toPath(), StandardCharsets.UTF_8));
            }
            for (File file : FileInstaller.getInstance().getCreatedFiles()) {
                files.add(file.getPath());
            }
            Files.write(filesLog.toPath(), files, StandardCharsets.UTF_8);
            ApplicationRegistry.register(dir);
        } catch (IOException e) {
            Logger.getInstance().log(e);
            return false;
        }
        return true;
    }

    private static void copy(File source, File dest) throws IOException {
        if (!source.getCanonicalFile().equals(dest.getCanonicalFile())) {
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Writes a launcher that runs the main class with the runtime in runtimeDir, relative to the launcher. */
    public static void writeLauncher(File launcher, String runtimeDir, String main) throws IOException {
        String template;
        try (InputStream in = CreateUninstallerAction.class.getResourceAsStream(
                "/com/install4j/runtime/installer/launcher.sh")) {
            template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Files.write(launcher.toPath(), template.replace("@RUNTIME@", runtimeDir).replace("@MAIN@", main)
                .getBytes(StandardCharsets.UTF_8));
        Files.setPosixFilePermissions(launcher.toPath(), PosixFilePermissions.fromString("rwxr-xr-x"));
        FileInstaller.getInstance().addCreatedFile(launcher);
    }

    @Override
    public void rollback(InstallerContext context) {
    }

    @Override
    public boolean isRollbackSupported() {
        return false;
    }
}
