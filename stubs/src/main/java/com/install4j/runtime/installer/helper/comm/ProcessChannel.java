// Stand-in for the installer runtime's process channel (the host): the declared shape of a duplex channel between
// the test JVM and the installer JVM. The transport is not written yet: connecting and sending fail.
package com.install4j.runtime.installer.helper.comm;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.installer.helper.comm.responses.Response;

public abstract class ProcessChannel {
    /** DEFAULT: send and wait for the response; DIRECT_NO_WAIT: send and return, the other side runs it apart. */
    public enum RunType { DEFAULT, DIRECT_NO_WAIT }

    protected final String parentIdentifier;
    protected final String hash;
    protected final Logger logger;
    protected volatile boolean terminated;
    private volatile long lastPing;

    protected ProcessChannel(String parentIdentifier, String hash, Logger logger) {
        this.parentIdentifier = parentIdentifier;
        this.hash = hash;
        this.logger = logger;
    }

    /** Opens the listening endpoint on the parent side; @return its identifier */
    protected String createListener() {
        throw new UnsupportedOperationException("process channel transport not available");
    }

    public String getHash() {
        return hash;
    }

    /** Parent: waits for the child to connect; child: connects to the parent. @return false on failure */
    public boolean connect() {
        return false;
    }

    protected void setDisconnected() {
        terminated = true;
    }

    public void recordPing() {
        lastPing = System.currentTimeMillis();
    }

    /** Runs the action on the other side; exceptions thrown there are thrown here. */
    protected Response executeOther(CommunicationAction action, RunType runType) throws Exception {
        throw new UnsupportedOperationException("process channel transport not available");
    }

    protected abstract Context getLocalContext();

    protected abstract void sendPing();

    protected abstract ClassLoader deserializationClassLoader();

    protected abstract String readerThreadName();

    protected abstract String executorThreadName();

    protected abstract String pingThreadName();
}
