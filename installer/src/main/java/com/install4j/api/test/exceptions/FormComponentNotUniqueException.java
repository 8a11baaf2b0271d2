/*
 * Message-only unchecked failure; a catch of InstallerTestException also handles it.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class FormComponentNotUniqueException extends InstallerTestException {
    public FormComponentNotUniqueException(String message) {
        super(message);
    }
}
