// Stand-in for the installer runtime's "install files" step (the host): copies the payload of the runtime directory
// into the installation directory and, on Unix, makes its menu entries and links. In the wizard, programs of the
// installation directory that still run are shown to the user first.
package com.install4j.runtime.beans.actions;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.fileinst.FileInstaller;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.RunningProcessesDialog;
import com.install4j.runtime.installer.platform.unix.UnixSpecificInstaller;
import com.install4j.runtime.wizard.WizardScreenExecutor;

import java.io.File;

public class InstallFilesAction implements InstallAction {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean install(InstallerContext context) throws UserCanceledException {
        InstallerConfig config = ((ContextImpl) context).getConfig();
        File dir = context.getInstallationDirectory();
        context.getProgressInterface().setStatusMessage("Installing files");
        FileInstaller fileInstaller = FileInstaller.getInstance();
        try {
            if (((ContextImpl) context).getExecutor() instanceof WizardScreenExecutor) {
                RunningProcessesDialog.handleRunningProcesses(dir);
            }
            fileInstaller.createDirectory(dir);
            fileInstaller.installTree(config.getPayloadDir(), dir, config.getFileOptionsConfig().getLaunchers());
            if (!Util.isWindows()) {
                UnixSpecificInstaller.doInstallation(dir);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UserCanceledException();
        } catch (java.io.IOException | com.install4j.api.UserCanceledException e) {
            Logger.getInstance().log(e);
            return false;
        }
        return true;
    }

    @Override
    public void rollback(InstallerContext context) {
    }

    @Override
    public boolean isRollbackSupported() {
        return false;
    }
}
