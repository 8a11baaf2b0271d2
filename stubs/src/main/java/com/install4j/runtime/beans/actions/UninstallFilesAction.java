// Stand-in for the installer runtime's "uninstall files" step (the host): deletes what the installer recorded in
// files.log, newest first (a directory it made goes with all it holds), then the metadata, and unregisters the
// installation.
package com.install4j.runtime.beans.actions;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UninstallerContext;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class UninstallFilesAction implements UninstallAction {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean uninstall(UninstallerContext context) {
        File dir = context.getInstallationDirectory();
        File metadataDir = new File(dir, ApplicationRegistry.METADATA_DIR);
        context.getProgressInterface().setStatusMessage("Removing files");
        try {
            File filesLog = new File(metadataDir, CreateUninstallerAction.FILES_LOG);
            if (filesLog.isFile()) {
                List<String> files = Files.readAllLines(filesLog.toPath(), StandardCharsets.UTF_8);
                for (int i = files.size() - 1; i >= 0; i--) {
                    delete(new File(files.get(i)));
                }
            }
            delete(metadataDir);
            delete(new File(dir, CreateUninstallerAction.UNINSTALLER));
            ApplicationRegistry.unregister(dir);
        } catch (IOException e) {
            Logger.getInstance().log(e);
            return false;
        }
        return true;
    }

    private static void delete(File file) {
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete() && file.exists()) {
            Logger.getInstance().log("could not delete " + file);
        }
    }
}
