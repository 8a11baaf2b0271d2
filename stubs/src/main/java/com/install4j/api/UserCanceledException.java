// Stand-in for the installer runtime's API (the host): thrown by the runtime's own installation steps when the user
// cancels.
package com.install4j.api;

public class UserCanceledException extends Exception {
    public UserCanceledException() {
        super("canceled by the user");
    }
}
