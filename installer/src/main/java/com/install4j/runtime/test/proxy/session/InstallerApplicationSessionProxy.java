/*
 * Installer-application variant of the session proxy; its private constructor forces creation
 * through create, which builds the proxy and publishes it as the current session before returning
 * it as the API interface.
 */
package com.install4j.runtime.test.proxy.session;

import com.install4j.api.test.session.InstallerApplicationSession;
import com.install4j.runtime.test.proxy.TestClientChannel;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class InstallerApplicationSessionProxy extends AbstractSessionProxy implements InstallerApplicationSession {

    private InstallerApplicationSessionProxy(Process p, TestClientChannel ch, File dir, File log,
                                             Duration defTimeout, Runnable cleanup) {
        super(p, ch, dir, log, defTimeout, cleanup);
    }

    @NotNull
    public static InstallerApplicationSession create(Process p, TestClientChannel ch, File dir, File log,
                                                     Duration defTimeout, Runnable cleanup) {
        InstallerApplicationSessionProxy sess = new InstallerApplicationSessionProxy(p, ch, dir, log, defTimeout, cleanup);
        // Publishing replaces any earlier current session without terminating it.
        setCurrent(sess);
        return sess;
    }
}
