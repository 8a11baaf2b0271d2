package com.install4j.runtime.test.proxy;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.InterProcessCommunication;
import com.install4j.runtime.installer.helper.comm.ProcessChannel;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.installer.helper.comm.responses.ObjectResponse;
import com.install4j.runtime.installer.helper.comm.responses.Response;
import com.install4j.runtime.test.proxy.backend.actions.HandleCall;
import com.install4j.runtime.test.proxy.backend.actions.HandleCallVoid;
import com.install4j.runtime.test.proxy.backend.actions.RecordPingAction;
import com.install4j.runtime.test.proxy.backend.actions.SessionCall;

/**
 * Client-side {@link ProcessChannel} used in subprocess mode. The wire and thread machinery lives
 * in {@link ProcessChannel}; this subclass adds the test-API call entry points, the lifecycle
 * (create-listener / connect / shutdown), and the reader/executor/ping thread names. It logs to
 * {@link InterProcessCommunication#INSTALLER_APP_LOGGER}.
 *
 * <p>Only one channel can be active at a time.
 */
public final class TestClientChannel extends ProcessChannel {

    /** The currently active channel, or {@code null}. */
    private static volatile TestClientChannel current;

    /** Creates an unconnected channel; call {@link #connectAndStart()} to open the transport. */
    public TestClientChannel() {
        super(null, null, InterProcessCommunication.INSTALLER_APP_LOGGER);
    }

    /** Returns the active channel, or {@code null} when none is active. */
    public static TestClientChannel current() {
        return current;
    }

    public String prepareListener() {
        return createListener();
    }

    /**
     * Registers this channel as the active one and connects to the subprocess. Returns whether the
     * connection opened; on failure the channel is unregistered again.
     */
    public boolean connectAndStart() {
        // Only one channel may be registered at a time. A second call while one is active throws
        // and leaves the active channel in place.
        if (current != null) {
            throw new IllegalStateException("TestClientChannel is already active");
        }
        current = this;
        boolean ok = false;
        try {
            ok = connect();
            return ok;
        } finally {
            // A failed connect unregisters this channel, so a later channel can try again.
            if (!ok) {
                current = null;
            }
        }
    }

    /**
     * The static slot is cleared only if it still points here, so shutting down an older channel
     * never unregisters a newer one.
     */
    public void shutdown() {
        terminated = true;
        setDisconnected();
        if (current == this) {
            current = null;
        }
    }

    public void pushAction(CommunicationAction action) {
        executeUnchecked(action, RunType.DIRECT_NO_WAIT);
    }

    /**
     * The response must be an ObjectResponse. The cast to R is unchecked, so a type mismatch shows
     * up as a ClassCastException where the caller uses the result.
     */
    public <H, R> R invoke(long handleId, HandleOp<H, R> op) {
        return unwrap(executeUnchecked(new HandleCall<>(handleId, op), RunType.DEFAULT));
    }

    public <R> R invokeSession(SessionOp<R> op) {
        return unwrap(executeUnchecked(new SessionCall<>(op), RunType.DEFAULT));
    }

    public <H> void invokeVoid(long handleId, HandleVoidOp<H> op) {
        executeUnchecked(new HandleCallVoid<>(handleId, op), RunType.DEFAULT);
    }

    @Override
    protected com.install4j.api.context.Context getLocalContext() {
        return null;
    }

    @Override
    protected void sendPing() {
        try {
            executeOther(new RecordPingAction(), RunType.DIRECT_NO_WAIT);
        } catch (Throwable ignored) {
            // Best-effort keepalive; failures are ignored.
        }
    }

    /**
     * Unchecked throwables pass through unchanged; checked ones are wrapped in a RuntimeException.
     */
    private Response executeUnchecked(CommunicationAction action, RunType runType) {
        try {
            return executeOther(action, runType);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <R> R unwrap(Response response) {
        return (R) ((ObjectResponse) response).getValue();
    }

    @Override
    protected ClassLoader deserializationClassLoader() {
        // Classes in deserialized responses are resolved through the loader that loaded this
        // class.
        return TestClientChannel.class.getClassLoader();
    }

    @Override
    protected String readerThreadName() {
        return "install4j-test-client-reader";
    }

    @Override
    protected String executorThreadName() {
        return "install4j-test-client-executor";
    }

    @Override
    protected String pingThreadName() {
        return "install4j-test-client-ping";
    }
}
