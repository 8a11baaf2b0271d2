/*
 * Installer variant of the session proxy; the private constructor leaves create as the only entry
 * point, which builds the proxy and registers it as the current session.
 */
package com.install4j.runtime.test.proxy.session;

import com.install4j.api.test.session.InstallerSession;
import com.install4j.runtime.test.proxy.TestClientChannel;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class InstallerSessionProxy extends AbstractSessionProxy implements InstallerSession {

    private InstallerSessionProxy(Process p, TestClientChannel ch, File dir, File log,
                                  Duration defTimeout, Runnable cleanup) {
        super(p, ch, dir, log, defTimeout, cleanup);
    }

    @NotNull
    public static InstallerSession create(Process p, TestClientChannel ch, File dir, File log,
                                          Duration defTimeout, Runnable cleanup) {
        InstallerSessionProxy sess = new InstallerSessionProxy(p, ch, dir, log, defTimeout, cleanup);
        // Replaces whatever session was current; the earlier one keeps running until terminated.
        setCurrent(sess);
        return sess;
    }
}
