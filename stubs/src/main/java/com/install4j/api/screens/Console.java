// Stand-in for the installer runtime's API (the host): the console that console-mode scripts talk to.
package com.install4j.api.screens;

import com.install4j.api.context.UserCanceledException;

public interface Console {
    /** @return true for OK; a blank answer gives the default */
    boolean askOkCancel(String message, boolean defaultValue) throws UserCanceledException;
}
