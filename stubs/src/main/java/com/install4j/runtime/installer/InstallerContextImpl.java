// Stand-in for the installer runtime's installer context (the host).
package com.install4j.runtime.installer;

import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.frontend.ScreenExecutor;

public class InstallerContextImpl extends ContextImpl implements InstallerContext {
    public InstallerContextImpl(ScreenExecutor executor) {
        super(executor);
    }

    @Override
    public boolean isUninstaller() {
        return false;
    }
}
