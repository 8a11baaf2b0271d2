/*
 * A named thread that cancels a headless session on behalf of its executor, doing nothing if exit
 * was already called or no command sink is set.
 */
package com.install4j.runtime.installer.frontend.headless;

import com.install4j.runtime.installer.controller.ControllerCommand;
import com.install4j.runtime.installer.helper.ConsoleImpl;

class CancelThread extends Thread {
    private final AbstractHeadlessScreenExecutor executor;

    CancelThread(AbstractHeadlessScreenExecutor executor, String name) {
        super(name);
        this.executor = executor;
    }

    public void run() {
        // Cancel the controller and wait for it, unless the executor has already exited
        if (!executor.exitCalled && executor.commandSink != null) {
            // Console input is cancelled and the context is marked as cancelling before the CANCEL
            // command reaches the controller.
            ConsoleImpl.getInstance().cancel();
            executor.getContext().setCancelling();
            executor.commandSink.returnToController(ControllerCommand.CANCEL);
            // Blocks this thread until the command sink reports that the controller has finished.
            executor.commandSink.waitForFinish();
        }
    }
}
