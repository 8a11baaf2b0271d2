package com.install4j.runtime.test.proxy;

import com.install4j.runtime.test.proxy.backend.actions.HandleCallVoid;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

/**
 * Client-side base of every proxy: addresses one handle registered in the backend's
 * HandleRegistry by its id and runs operations on it through the session's channel.
 */
public abstract class HandleProxy<H> {
    protected final AbstractSessionProxy session;
    protected final long handleId;

    protected HandleProxy(AbstractSessionProxy session, long handleId) {
        this.session = session;
        this.handleId = handleId;
    }

    /** Runs the operation on the backend handle and returns its result. */
    protected final <R> R invoke(HandleOp<H, R> op) {
        return session.channel().invoke(handleId, op);
    }

    /** Runs the operation on the backend handle and returns this proxy, for chained calls. */
    @SuppressWarnings("unchecked")
    protected final H invokeVoid(HandleVoidOp<H> op) {
        session.channel().invokeVoid(handleId, op);
        return (H) this;
    }

    /** Sends the operation without waiting for it to run. */
    protected final void pushAction(HandleVoidOp<H> op) {
        session.channel().pushAction(new HandleCallVoid<>(handleId, op));
    }
}
