/*
 * Subtype of InstallerTestException that can carry either a message alone or a message with the
 * cause that led to it.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class ScreenNotFoundException extends InstallerTestException {
    public ScreenNotFoundException(String message) {
        super(message);
    }

    public ScreenNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
