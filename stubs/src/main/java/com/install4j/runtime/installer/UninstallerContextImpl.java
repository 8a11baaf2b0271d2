// Stand-in for the installer runtime's uninstaller context (the host).
package com.install4j.runtime.installer;

import com.install4j.api.context.UninstallerContext;
import com.install4j.runtime.installer.frontend.ScreenExecutor;

public class UninstallerContextImpl extends ContextImpl implements UninstallerContext {
    public UninstallerContextImpl(ScreenExecutor executor) {
        super(executor);
    }

    @Override
    public boolean isUninstaller() {
        return true;
    }
}
