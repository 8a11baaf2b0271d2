package com.alroza.ppbe.install.install4j;

import com.install4j.runtime.installer.InstallerContextImpl;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.frontend.headless.InstallerUnattendedScreenExecutor;

import java.io.File;
import java.io.IOException;

/** The example installer that the build lays out, as the tests reach it. */
final class ExampleInstaller {
    private ExampleInstaller() {
    }

    static File media() {
        return new File(System.getProperty("ppbe.media", "installer/target/media/PowerMasterPlus.sh"));
    }

    static File runtimeDir() {
        return new File(media().getParentFile(), "debug_PowerMasterPlus");
    }

    /** A context of the example installer, as the unattended frontend creates it, installing into dir. */
    static InstallerContextImpl context(File dir) throws IOException {
        InstallerConfig.load(runtimeDir());
        InstallerContextImpl context = (InstallerContextImpl) new InstallerUnattendedScreenExecutor(true).getContext();
        context.setInstallationDirectory(dir);
        return context;
    }
}
