/*
 * Uninstaller variant of the session proxy; create is the only entry point because the constructor
 * is private, and it publishes the new proxy as the current session.
 */
package com.install4j.runtime.test.proxy.session;

import com.install4j.api.test.session.UninstallerSession;
import com.install4j.runtime.test.proxy.TestClientChannel;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class UninstallerSessionProxy extends AbstractSessionProxy implements UninstallerSession {

    private UninstallerSessionProxy(Process p, TestClientChannel ch, File dir, File log,
                                    Duration defTimeout, Runnable cleanup) {
        super(p, ch, dir, log, defTimeout, cleanup);
    }

    @NotNull
    public static UninstallerSession create(Process p, TestClientChannel ch, File dir, File log,
                                            Duration defTimeout, Runnable cleanup) {
        UninstallerSessionProxy sess = new UninstallerSessionProxy(p, ch, dir, log, defTimeout, cleanup);
        // The static current slot now points here until another create or this session's
        // terminate.
        setCurrent(sess);
        return sess;
    }
}
