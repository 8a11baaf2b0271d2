package com.install4j.runtime.test.proxy.backend.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.actions.RunAction;
import com.install4j.runtime.test.proxy.TestClientChannel;
import com.install4j.runtime.test.proxy.backend.TestBackend;

import java.io.Serializable;

/**
 * Ping action that records the ping on the channel active in the receiving
 * JVM: the backend channel if a {@link TestBackend} is active, otherwise the
 * current {@link TestClientChannel}, if any.
 */
public final class RecordPingAction implements RunAction, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void run(Context context) {
        // This class is sent in both directions. The backend channel wins when both channels exist
        // in one JVM.
        TestBackend backend = TestBackend.current();
        if (backend != null) {
            backend.channel().recordPing();
            return;
        }
        TestClientChannel client = TestClientChannel.current();
        // With neither channel active, the ping is dropped.
        if (client != null) {
            client.recordPing();
        }
    }
}
