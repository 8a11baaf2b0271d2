// Stand-in for the installer runtime's installer frontend state (the host): the directory that launchers are
// linked into; without a choice, the installation directory, where no links are made.
package com.install4j.runtime.installer.frontend;

import com.install4j.runtime.installer.ContextImpl;

import java.io.File;

public class InstallerFrontend {
    private final ContextImpl context;
    private volatile File linkDestDir;

    public InstallerFrontend(ContextImpl context) {
        this.context = context;
    }

    public File getLinkDestDir() {
        return linkDestDir != null ? linkDestDir : context.getInstallationDirectory();
    }

    public void setLinkDestDir(File linkDestDir) {
        this.linkDestDir = linkDestDir;
    }
}
