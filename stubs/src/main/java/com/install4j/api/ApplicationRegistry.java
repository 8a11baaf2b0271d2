// Stand-in for the installer runtime's registry of installed applications (the host). Each installation keeps its
// metadata in <dir>/.install4j/installation.properties; the registry file in the user's home lists the directories.
package com.install4j.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class ApplicationRegistry {
    public static final String METADATA_DIR = ".install4j";
    public static final String METADATA_FILE = "installation.properties";

    public static class ApplicationInfo {
        private final File installationDirectory;
        private final Properties properties;

        ApplicationInfo(File installationDirectory, Properties properties) {
            this.installationDirectory = installationDirectory;
            this.properties = properties;
        }

        public String getId() {
            return properties.getProperty("id");
        }

        public String getVersion() {
            return properties.getProperty("version");
        }

        public File getInstallationDirectory() {
            return installationDirectory;
        }
    }

    /** The installations of this application that still exist, in the order they were registered; never null. */
    public static ApplicationInfo[] getApplicationInfoById(String id) {
        List<ApplicationInfo> result = new ArrayList<>();
        for (File dir : registeredDirectories()) {
            ApplicationInfo info = getApplicationInfoByDir(dir);
            if (info != null && id.equals(info.getId())) {
                result.add(info);
            }
        }
        return result.toArray(new ApplicationInfo[0]);
    }

    /** Null if the directory holds no installation. */
    public static ApplicationInfo getApplicationInfoByDir(File dir) {
        Properties properties = readMetadata(dir);
        return properties == null ? null : new ApplicationInfo(dir.getAbsoluteFile(), properties);
    }

    /** Whether the directory holds an installation that an installer may update. */
    public static boolean isUpdateDirectory(File dir) {
        return readMetadata(dir) != null;
    }

    public static Properties readMetadata(File dir) {
        File file = new File(new File(dir, METADATA_DIR), METADATA_FILE);
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties;
    }

    public static void writeMetadata(File dir, Properties properties) throws IOException {
        File metadataDir = new File(dir, METADATA_DIR);
        metadataDir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(metadataDir, METADATA_FILE))) {
            properties.store(out, null);
        }
    }

    public static void register(File dir) throws IOException {
        Set<File> dirs = registeredDirectories();
        dirs.add(dir.getAbsoluteFile());
        store(dirs);
    }

    public static void unregister(File dir) throws IOException {
        Set<File> dirs = registeredDirectories();
        dirs.remove(dir.getAbsoluteFile());
        store(dirs);
    }

    private static File registryFile() {
        return new File(new File(System.getProperty("user.home"), METADATA_DIR), "registry");
    }

    private static Set<File> registeredDirectories() {
        Set<File> dirs = new LinkedHashSet<>();
        File file = registryFile();
        if (file.isFile()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isEmpty()) {
                        dirs.add(new File(line));
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return dirs;
    }

    private static void store(Set<File> dirs) throws IOException {
        File file = registryFile();
        file.getParentFile().mkdirs();
        List<String> lines = new ArrayList<>();
        for (File dir : dirs) {
            lines.add(dir.getPath());
        }
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
    }
}
