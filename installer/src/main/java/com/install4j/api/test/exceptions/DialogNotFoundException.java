package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

/**
 * Thrown when a dialog does not show up in time, or the wait for it is interrupted.
 */
public class DialogNotFoundException extends InstallerTestException {
    public DialogNotFoundException(String message) {
        super(message);
    }

    public DialogNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
