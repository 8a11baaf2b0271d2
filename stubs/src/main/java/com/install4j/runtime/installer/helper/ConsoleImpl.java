// Stand-in for the installer runtime's console (the host): what console-mode screens and scripts ask through.
package com.install4j.runtime.installer.helper;

public class ConsoleImpl {
    private static final ConsoleImpl INSTANCE = new ConsoleImpl();
    private volatile boolean canceled;

    public static ConsoleImpl getInstance() {
        return INSTANCE;
    }

    /** The run is being canceled: no more questions. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
