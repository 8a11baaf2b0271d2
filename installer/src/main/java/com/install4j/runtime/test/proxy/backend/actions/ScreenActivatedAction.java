package com.install4j.runtime.test.proxy.backend.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.actions.RunAction;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;

import java.io.Serializable;

/**
 * IPC action sent from backend to client when the wizard activates a new
 * screen. Handled by calling {@link AbstractSessionProxy#onScreenActivated}
 * on the current session, if there is one.
 */
public final class ScreenActivatedAction implements RunAction, Serializable {
    private static final long serialVersionUID = 1L;

    private final String screenId;
    private final long handleId;

    public ScreenActivatedAction(String screenId, long handleId) {
        this.screenId = screenId;
        this.handleId = handleId;
    }

    @Override
    public void run(Context context) {
        // Runs in the receiving JVM. With no current session, the activation is dropped silently.
        AbstractSessionProxy session = AbstractSessionProxy.current();
        if (session != null) {
            // handleId refers to the backend's HandleRegistry and is only meaningful in HandleCall
            // requests sent back.
            session.onScreenActivated(screenId, handleId);
        }
    }
}
