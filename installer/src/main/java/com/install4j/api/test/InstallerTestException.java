/*
 * Unchecked base failure for the installer test API: as a RuntimeException, callers need not
 * declare it, and one catch covers every subtype.
 */
package com.install4j.api.test;

public class InstallerTestException extends RuntimeException {
    public InstallerTestException(String message) {
        super(message);
    }

    public InstallerTestException(String message, Throwable cause) {
        super(message, cause);
    }

    public InstallerTestException(Throwable cause) {
        super(cause);
    }
}
