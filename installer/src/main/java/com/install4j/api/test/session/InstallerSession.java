package com.install4j.api.test.session;

/**
 * A test session for an installer launched from a media file.
 *
 * <p>Obtain an instance of this interface through {@link InstallerSessionBuilder}.</p>
 */
public interface InstallerSession extends Session {
}
