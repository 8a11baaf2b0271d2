/*
 * Subtype of InstallerTestException with a second constructor that keeps an underlying cause, so
 * the first stack trace stays attached to the failure.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class FatalInstallerErrorException extends InstallerTestException {
    public FatalInstallerErrorException(String message) {
        super(message);
    }

    public FatalInstallerErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
