/*
 * Unattended uninstaller executor that passes the silent flag to its superclass, then attaches an
 * uninstaller context bound to itself.
 */
package com.install4j.runtime.installer.frontend.headless;

import com.install4j.runtime.installer.UninstallerContextImpl;

public class UninstallerUnattendedScreenExecutor extends UnattendedScreenExecutor {
    public UninstallerUnattendedScreenExecutor(boolean silent) {
        super(silent);
        contextImpl = new UninstallerContextImpl(this);
    }
}
