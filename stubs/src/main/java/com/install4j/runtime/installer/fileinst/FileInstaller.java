// Stand-in for the installer runtime's file installer (the host): copies files into the installation, applies their
// modes and remembers every file and directory it made, for the uninstaller and for a rollback.
package com.install4j.runtime.installer.fileinst;

import com.install4j.api.FileOptions;
import com.install4j.api.Util;
import com.install4j.api.UserCanceledException;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.versionspecific.VersionSpecificHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FileInstaller {
    private static final FileInstaller INSTANCE = new FileInstaller();

    private final List<File> createdFiles = new ArrayList<>();

    public static FileInstaller getInstance() {
        return INSTANCE;
    }

    public synchronized void createDirectory(File dir) {
        List<File> missing = new ArrayList<>();
        for (File d = dir.getAbsoluteFile(); d != null && !d.exists(); d = d.getParentFile()) {
            missing.add(0, d);
        }
        for (File d : missing) {
            if (d.mkdir()) {
                createdFiles.add(d);
            }
        }
    }

    public synchronized void addCreatedFile(File file) {
        createdFiles.add(file.getAbsoluteFile());
    }

    public void install(File source, File dest, FileOptions options) throws IOException, UserCanceledException {
        createDirectory(dest.getAbsoluteFile().getParentFile());
        boolean existed = dest.exists();
        Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (options.getMode() != null && !Util.isWindows()) {
            VersionSpecificHelper.getInstance().setPosixFilePermissions(dest, options.getMode());
        }
        if (!existed) {
            addCreatedFile(dest);
        }
    }

    /** Installs the files below source into dest: launchers and scripts with mode 755, the others with 644. */
    public void installTree(File source, File dest, List<String> executables) throws IOException, UserCanceledException {
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                createDirectory(target);
                installTree(child, target, executables);
            } else {
                boolean executable = child.canExecute() || executables.contains(child.getName());
                install(child, target, new FileOptions(executable ? "755" : "644", 1, false));
            }
        }
    }

    public synchronized List<File> getCreatedFiles() {
        return new ArrayList<>(createdFiles);
    }

    /** Deletes what this run made, newest first. */
    public synchronized void rollback() {
        for (int i = createdFiles.size() - 1; i >= 0; i--) {
            File file = createdFiles.get(i);
            if (!file.delete() && file.exists()) {
                Logger.getInstance().log("could not delete " + file);
            }
        }
        createdFiles.clear();
    }

    public synchronized void reset() {
        createdFiles.clear();
    }
}
