// Stand-in for the installer runtime's API (the host): an event of the installer; for SCREEN_ACTIVATED the source
// is the screen.
package com.install4j.api.events;

import java.util.EventObject;

public class InstallerEvent extends EventObject {
    private final EventType type;

    public InstallerEvent(Object source, EventType type) {
        super(source);
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
