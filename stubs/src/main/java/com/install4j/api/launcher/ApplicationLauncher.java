// Stand-in for the installer runtime's API (the host): how an in-process run reports its end.
package com.install4j.api.launcher;

public class ApplicationLauncher {
    public interface Callback {
        void exited(int exitValue);

        void prepareShutdown();
    }
}
