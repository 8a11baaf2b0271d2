package com.install4j.runtime.test.proxy.backend.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.installer.helper.comm.responses.ObjectResponse;
import com.install4j.runtime.installer.helper.comm.responses.Response;
import com.install4j.runtime.test.proxy.SessionOp;

import java.io.Serializable;

/**
 * IPC action that invokes a typed session-level operation directly,
 * without going through the
 * {@link com.install4j.runtime.test.proxy.backend.HandleRegistry}, and
 * returns its result.
 */
public final class SessionCall<R> implements CommunicationAction, Serializable {
    private static final long serialVersionUID = 1L;

    private final SessionOp<R> op;

    public SessionCall(SessionOp<R> op) {
        this.op = op;
    }

    @Override
    public Response execute(Context context) throws Exception {
        // The op runs in the receiving JVM with no handle lookup. Its exceptions propagate out of
        // execute.
        return new ObjectResponse(op.apply());
    }
}
