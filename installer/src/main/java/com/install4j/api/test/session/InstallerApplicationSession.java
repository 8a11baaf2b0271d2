package com.install4j.api.test.session;

/**
 * A test session for an installer application.
 */
public interface InstallerApplicationSession extends Session {
}
