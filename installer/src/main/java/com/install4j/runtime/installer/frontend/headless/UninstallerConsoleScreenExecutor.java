/*
 * Console-mode screen executor for uninstallers, whose constructor attaches an uninstaller context
 * bound to this executor.
 */
package com.install4j.runtime.installer.frontend.headless;

import com.install4j.runtime.installer.UninstallerContextImpl;

public class UninstallerConsoleScreenExecutor extends ConsoleScreenExecutor {

    public UninstallerConsoleScreenExecutor() {
        contextImpl = new UninstallerContextImpl(this);
    }
}
