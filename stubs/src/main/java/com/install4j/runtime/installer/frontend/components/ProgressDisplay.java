// Stand-in for the installer runtime's progress display (the host): what a progress view shows besides its bar.
package com.install4j.runtime.installer.frontend.components;

public interface ProgressDisplay {
    String getStatusMessage();

    String getDetailMessage();
}
