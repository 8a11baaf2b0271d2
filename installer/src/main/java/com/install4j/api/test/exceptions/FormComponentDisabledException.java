/*
 * Message-only unchecked failure; a catch of InstallerTestException also handles it.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class FormComponentDisabledException extends InstallerTestException {
    public FormComponentDisabledException(String message) {
        super(message);
    }
}
