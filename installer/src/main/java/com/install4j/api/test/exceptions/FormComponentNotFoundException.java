/*
 * Message-only unchecked failure; a catch of InstallerTestException also handles it.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class FormComponentNotFoundException extends InstallerTestException {
    public FormComponentNotFoundException(String message) {
        super(message);
    }
}
