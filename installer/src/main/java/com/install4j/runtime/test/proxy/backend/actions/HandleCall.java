package com.install4j.runtime.test.proxy.backend.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.actions.CommunicationAction;
import com.install4j.runtime.installer.helper.comm.responses.ObjectResponse;
import com.install4j.runtime.installer.helper.comm.responses.Response;
import com.install4j.runtime.test.proxy.HandleOp;
import com.install4j.runtime.test.proxy.backend.HandleRegistry;

import java.io.Serializable;

/**
 * IPC action that retrieves the handle at {@code handleId} from
 * {@link HandleRegistry}, applies the typed {@code op}, and returns the
 * result. Void operations use {@link HandleCallVoid}.
 */
public final class HandleCall<H, R> implements CommunicationAction, Serializable {
    private static final long serialVersionUID = 1L;

    private final long handleId;
    private final HandleOp<H, R> op;

    public HandleCall(long handleId, HandleOp<H, R> op) {
        this.handleId = handleId;
        this.op = op;
    }

    @Override
    public Response execute(Context context) throws Exception {
        // The cast is unchecked. A handle of the wrong type fails where op first uses it as H.
        @SuppressWarnings("unchecked")
        H impl = (H) HandleRegistry.get(handleId);
        // The op runs in the installer JVM, and only its result is wrapped in the response.
        return new ObjectResponse(op.apply(impl));
    }
}
