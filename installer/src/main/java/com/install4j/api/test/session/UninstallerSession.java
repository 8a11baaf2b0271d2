package com.install4j.api.test.session;

/**
 * A test session for the Uninstaller inside an installation directory.
 */
public interface UninstallerSession extends Session {
}
