// Stand-in for the installer runtime's frontends (the host): what shows the screens (the wizard, the console or
// nothing at all), reports progress and asks the user.
package com.install4j.runtime.installer.frontend;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.controller.Controller;

public interface ScreenExecutor {
    ContextImpl getContext();

    /** The controller that the frontend returns its commands to. */
    void setCommandSink(Controller controller);

    /**
     * Shows the screen. Once the user is done with it, the frontend commits the screen's values and returns NEXT,
     * PREVIOUS or CANCEL to the controller. A progress screen is only shown: the controller runs its work.
     */
    void activateScreen(AbstractScreen screen, boolean previousAllowed, boolean last);

    ProgressInterface getProgressInterface();

    WizardContext getWizardContext();

    boolean isUnattended();

    /** @param messageType a JOptionPane message type */
    void showMessage(String message, int messageType);

    /** @return the index of the chosen option, or -1 */
    int showOptionDialog(String message, String[] options, int messageType);

    /** The context is canceled: the controller gets CANCEL. */
    void cancel();

    /** The run is over: the frontend closes. */
    void finish();
}
