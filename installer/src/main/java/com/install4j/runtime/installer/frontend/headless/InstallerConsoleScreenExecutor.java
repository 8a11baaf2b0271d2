/*
 * Console-mode screen executor for installers, whose constructor attaches an installer context
 * bound to this executor.
 */
package com.install4j.runtime.installer.frontend.headless;

import com.install4j.runtime.installer.InstallerContextImpl;

public class InstallerConsoleScreenExecutor extends ConsoleScreenExecutor {
    public InstallerConsoleScreenExecutor() {
        contextImpl = new InstallerContextImpl(this);
    }
}
