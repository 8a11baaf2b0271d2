// Stand-in for the installer runtime's API (the host): kinds of installer events.
package com.install4j.api.events;

public enum EventType {
    SCREEN_ACTIVATED, FINISHING, CANCELLING
}
