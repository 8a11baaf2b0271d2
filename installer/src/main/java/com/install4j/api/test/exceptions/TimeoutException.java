/*
 * Unchecked, unlike java.util.concurrent.TimeoutException, which has the same simple name, so
 * imports decide which one a caller gets.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class TimeoutException extends InstallerTestException {
    public TimeoutException(String message) {
        super(message);
    }
}
