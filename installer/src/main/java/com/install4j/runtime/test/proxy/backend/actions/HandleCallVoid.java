/*
 * A serializable action that carries a registry id and a void operation; when run in the receiving
 * JVM, it looks the handle up and applies the operation, returning nothing.
 */
package com.install4j.runtime.test.proxy.backend.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.actions.RunAction;
import com.install4j.runtime.test.proxy.HandleVoidOp;
import com.install4j.runtime.test.proxy.backend.HandleRegistry;

import java.io.Serializable;

/**
 * IPC action that retrieves the handle from
 * {@link com.install4j.runtime.test.proxy.backend.HandleRegistry}
 * and invokes a void operation on it.
 */
public final class HandleCallVoid<H> implements RunAction, Serializable {
    private static final long serialVersionUID = 1L;

    private final long handleId;
    private final HandleVoidOp<H> op;

    public HandleCallVoid(long handleId, HandleVoidOp<H> op) {
        this.handleId = handleId;
        this.op = op;
    }

    @Override
    public void run(Context context) throws Exception {
        // The cast is unchecked, so a handle of the wrong type only fails once op uses it; an
        // unknown id throws IllegalStateException out of run.
        @SuppressWarnings("unchecked")
        H impl = (H) HandleRegistry.get(handleId);
        op.apply(impl);
    }
}
