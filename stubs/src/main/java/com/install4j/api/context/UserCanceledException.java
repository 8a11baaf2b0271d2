// Stand-in for the installer runtime's API (the host): thrown when the user cancels.
package com.install4j.api.context;

public class UserCanceledException extends Exception {
    public UserCanceledException() {
        super("canceled by the user");
    }
}
