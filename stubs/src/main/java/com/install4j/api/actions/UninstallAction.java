// Stand-in for the installer runtime's API (the host): an action that runs while uninstalling.
package com.install4j.api.actions;

import com.install4j.api.context.Context;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

public interface UninstallAction {
    void init(Context context);

    /** @return false if the action failed or does not apply */
    boolean uninstall(UninstallerContext context) throws UserCanceledException;
}
