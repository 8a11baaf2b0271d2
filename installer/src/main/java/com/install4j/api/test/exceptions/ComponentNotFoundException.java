/*
 * Unchecked failure that carries only a message; a catch of InstallerTestException also handles
 * it.
 */
package com.install4j.api.test.exceptions;

import com.install4j.api.test.InstallerTestException;

public class ComponentNotFoundException extends InstallerTestException {
    public ComponentNotFoundException(String message) {
        super(message);
    }
}
