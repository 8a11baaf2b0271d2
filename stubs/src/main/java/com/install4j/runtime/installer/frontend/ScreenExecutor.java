// Stand-in for the installer runtime's frontends (the host): what shows the screens (the wizard, the console or
// nothing at all), reports progress and asks the user.
package com.install4j.runtime.installer.frontend;

import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.controller.Controller;
import com.install4j.runtime.installer.helper.Logger;

public interface ScreenExecutor {
    /** Only logs: where no frontend runs. */
    ScreenExecutor LOG_ONLY = new ScreenExecutor() {
        @Override
        public ContextImpl getContext() {
            return null;
        }

        @Override
        public void setCommandSink(Controller controller) {
        }

        @Override
        public void activateScreen(AbstractScreen screen, boolean previousAllowed, boolean last) {
        }

        @Override
        public ProgressInterface getProgressInterface() {
            return null;
        }

        @Override
        public WizardContext getWizardContext() {
            return null;
        }

        @Override
        public boolean isUnattended() {
            return true;
        }

        @Override
        public boolean isConsole() {
            return false;
        }

        @Override
        public void showMessage(String message, int messageType) {
            Logger.getInstance().log(message);
        }

        @Override
        public int showOptionDialog(String message, String[] options, int messageType) {
            Logger.getInstance().log(message);
            return 0;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void finish() {
        }
    };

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

    boolean isConsole();

    /** @param messageType a JOptionPane message type */
    void showMessage(String message, int messageType);

    /** @return the index of the chosen option, or -1 */
    int showOptionDialog(String message, String[] options, int messageType);

    /** The user cancels: the context is cancelling and the controller gets CANCEL. */
    void cancel();

    /** The run is over: the frontend closes. */
    void finish();
}
