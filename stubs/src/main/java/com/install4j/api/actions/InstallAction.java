// Stand-in for the installer runtime's API (the host): an action that runs while installing.
package com.install4j.api.actions;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public interface InstallAction {
    void init(Context context);

    /** @return false if the action failed or does not apply */
    boolean install(InstallerContext context) throws UserCanceledException;

    void rollback(InstallerContext context);

    boolean isRollbackSupported();
}
