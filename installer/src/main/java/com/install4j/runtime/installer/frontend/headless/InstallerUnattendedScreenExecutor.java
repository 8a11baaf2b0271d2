/*
 * Unattended installer executor that passes the silent flag to its superclass, then attaches an
 * installer context bound to itself.
 */
package com.install4j.runtime.installer.frontend.headless;

import com.install4j.runtime.installer.InstallerContextImpl;

public class InstallerUnattendedScreenExecutor extends UnattendedScreenExecutor {
    public InstallerUnattendedScreenExecutor(boolean silent) {
        super(silent);
        contextImpl = new InstallerContextImpl(this);
    }
}
