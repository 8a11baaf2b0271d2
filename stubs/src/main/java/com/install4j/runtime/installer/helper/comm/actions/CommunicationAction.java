// Stand-in for the installer runtime's inter-process communication (the host): an action that the other side of a
// process channel runs.
package com.install4j.runtime.installer.helper.comm.actions;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.helper.comm.responses.Response;

public interface CommunicationAction {
    Response execute(Context context) throws Exception;
}
