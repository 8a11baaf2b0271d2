package com.install4j.runtime.test.proxy;

import com.install4j.api.test.InstallerTestException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The metadata an installation keeps in {@code .install4j/installation.properties}: the
 * uninstaller launcher ({@code uninstaller}) and the launcher of each installer application
 * ({@code application.<id>}), as paths relative to the installation directory.
 */
final class InstalledMetadata {
    private static final String METADATA_FILE = ".install4j/installation.properties";

    private final File installationDirectory;
    private final Properties properties;

    private InstalledMetadata(File installationDirectory, Properties properties) {
        this.installationDirectory = installationDirectory;
        this.properties = properties;
    }

    static InstalledMetadata read(File installationDirectory) {
        File file = new File(installationDirectory, METADATA_FILE);
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            properties.load(in);
        } catch (IOException e) {
            throw new InstallerTestException("Could not read the installation metadata " + file, e);
        }
        return new InstalledMetadata(installationDirectory, properties);
    }

    File uninstallerLauncher() {
        return launcher(properties.getProperty("uninstaller", "uninstall"));
    }

    /** The path may not exist when the installation has no such application. */
    File installerApplicationLauncher(String applicationId) {
        return launcher(properties.getProperty("application." + applicationId, applicationId));
    }

    private File launcher(String relativePath) {
        File launcher = new File(installationDirectory, relativePath);
        File app = new File(installationDirectory, relativePath + ".app");
        return !launcher.exists() && app.isDirectory() ? app : launcher;
    }
}
