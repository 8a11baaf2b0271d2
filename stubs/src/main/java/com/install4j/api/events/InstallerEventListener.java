// Stand-in for the installer runtime's API (the host): listens to installer events.
package com.install4j.api.events;

public interface InstallerEventListener {
    void installerEvent(InstallerEvent event);
}
