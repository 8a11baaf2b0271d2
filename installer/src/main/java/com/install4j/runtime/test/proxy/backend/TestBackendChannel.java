package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.helper.Install4jClassLoader;
import com.install4j.runtime.installer.helper.comm.InterProcessCommunication;
import com.install4j.runtime.installer.helper.comm.ProcessChannel;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.test.proxy.backend.actions.RecordPingAction;

/**
 * Backend (installer-JVM) side of the duplex IPC channel. Extends
 * {@link ProcessChannel} with the behaviours specific to the test runtime:
 * <ul>
 *   <li>{@link #readerThreadName}/{@link #executorThreadName}/{@link #pingThreadName} produce
 *       {@code install4j-test-backend-*} thread names.</li>
 *   <li>{@link #getLocalContext} returns the installer's current context.</li>
 *   <li>{@link #deserializationClassLoader()} returns the {@link Install4jClassLoader}.</li>
 *   <li>{@link #sendPing()} sends a {@link RecordPingAction}.</li>
 * </ul>
 */
public final class TestBackendChannel extends ProcessChannel {

    /**
     * The parent identifier and hash come from the install4j.test.commIdentifier and commHash
     * properties read in TestBackend.activate.
     */
    public TestBackendChannel(String parentIdentifier, String hash) {
        super(parentIdentifier, hash, InterProcessCommunication.INSTALLER_APP_LOGGER);
    }

    /**
     * Fire-and-forget sender: executes {@code action} on the other side with
     * {@code DIRECT_NO_WAIT} and ignores any failure.
     */
    public void runActionDirectNoWait(CommunicationAction action) {
        try {
            // DIRECT_NO_WAIT does not wait for the other side to finish.
            executeOther(action, RunType.DIRECT_NO_WAIT);
        } catch (Throwable ignored) {
            // Channel may be gone — silently drop.
        }
    }

    @Override
    protected Context getLocalContext() {
        // The context is looked up on every call, not captured at construction.
        return ContextImpl.getCurrentContext();
    }

    @Override
    protected void sendPing() {
        try {
            // Pings go through the same fire-and-forget path, so a lost connection never fails the
            // ping thread.
            runActionDirectNoWait(new RecordPingAction());
        } catch (Throwable ignored) {
            // Channel may be gone — silently drop.
        }
    }

    @Override
    protected ClassLoader deserializationClassLoader() {
        // Received actions are deserialized with the installer's class loader, so classes loaded
        // through it resolve.
        return Install4jClassLoader.getInstance();
    }

    @Override
    protected String readerThreadName() {
        // These names identify backend threads, apart from the test JVM's own channel threads.
        return "install4j-test-backend-reader";
    }

    @Override
    protected String executorThreadName() {
        return "install4j-test-backend-executor";
    }

    @Override
    protected String pingThreadName() {
        return "install4j-test-backend-ping";
    }
}
