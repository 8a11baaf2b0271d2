// Stand-in for the installer runtime's inter-process communication (the host): an action without a result.
package com.install4j.runtime.installer.helper.comm.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.responses.Response;

public interface RunAction extends CommunicationAction {
    void run(Context context) throws Exception;

    @Override
    default Response execute(Context context) throws Exception {
        run(context);
        return new Response();
    }
}
