// Stand-in for the installer runtime's controller (the host): walks the screens of the installer or uninstaller,
// takes the commands its frontend returns, validates screens and runs their actions.
package com.install4j.runtime.installer.controller;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.events.EventType;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.ActionConfig;
import com.install4j.runtime.installer.config.ScreenBeanConfig;
import com.install4j.runtime.installer.fileinst.FileInstaller;
import com.install4j.runtime.installer.frontend.ScreenExecutor;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class Controller {
    public enum ActionResult { OK, STAY, QUIT }

    private final ContextImpl context;
    private final ScreenExecutor executor;
    private final BlockingQueue<ControllerCommand> commands = new LinkedBlockingQueue<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private final List<InstallAction> rollbackActions = new ArrayList<>();

    public Controller(ContextImpl context, ScreenExecutor executor) {
        this.context = context;
        this.executor = executor;
        executor.setCommandSink(this);
    }

    public void returnToController(ControllerCommand command) {
        commands.add(command);
    }

    /** Blocks until the run is over. */
    public void waitForFinish() {
        boolean interrupted = false;
        while (true) {
            try {
                finished.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** @return the exit code: 0 when the last screen was left, 1 on cancel or failure */
    public int run() {
        try {
            return runScreens();
        } catch (RuntimeException e) {
            Logger.getInstance().log(e);
            return 1;
        } finally {
            executor.finish();
            finished.countDown();
        }
    }

    private int runScreens() {
        try {
            if (runActions(context.getConfig().getStartupActions(context.isUninstaller())) == ActionResult.QUIT) {
                return 1;
            }
        } catch (UserCanceledException e) {
            return cancel();
        }
        List<ScreenBeanConfig> screens = new ArrayList<>();
        context.getScreenConfigsFlat().forEach(screens::add);
        // the indexes of the screens left forward, for Back
        Deque<Integer> history = new ArrayDeque<>();
        int index = next(screens, -1);
        while (index >= 0) {
            if (context.isCancelling()) {
                return cancel();
            }
            ScreenBeanConfig config = screens.get(index);
            AbstractScreen screen = screen(config);
            commands.clear();
            Logger.getInstance().log("Screen " + config.getId());
            boolean previousAllowed = !screen.isWorkScreen() && !history.isEmpty()
                    && !screen(screens.get(history.peek())).isWorkScreen();
            executor.activateScreen(screen, previousAllowed, index == screens.size() - 1);
            context.fireEvent(EventType.SCREEN_ACTIVATED, screen);
            ControllerCommand command;
            if (screen.isWorkScreen()) {
                try {
                    if (!screen.work(this)) {
                        rollback();
                        return 1;
                    }
                    command = context.isCancelling() ? ControllerCommand.CANCEL : ControllerCommand.NEXT;
                } catch (UserCanceledException e) {
                    command = ControllerCommand.CANCEL;
                }
            } else {
                command = take();
            }
            switch (command) {
                case CANCEL:
                    return cancel();
                case PREVIOUS:
                    if (previousAllowed) {
                        index = history.pop();
                    }
                    break;
                default:
                    if (!screen.isWorkScreen()) {
                        ActionResult result;
                        try {
                            result = screen.validate() ? runActions(config.getActions()) : ActionResult.STAY;
                        } catch (UserCanceledException e) {
                            return cancel();
                        }
                        if (result == ActionResult.QUIT || (result == ActionResult.STAY && context.isUnattended())) {
                            return 1;
                        }
                        if (result == ActionResult.STAY) {
                            continue;
                        }
                    }
                    history.push(index);
                    index = next(screens, index);
            }
        }
        context.fireEvent(EventType.FINISHING, context);
        return 0;
    }

    private static AbstractScreen screen(ScreenBeanConfig config) {
        return (AbstractScreen) config.getOrInstantiateScreen(true);
    }

    private ControllerCommand take() {
        try {
            return commands.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ControllerCommand.CANCEL;
        }
    }

    private int cancel() {
        Logger.getInstance().log("Canceled");
        context.setCancelling();
        context.fireEvent(EventType.CANCELLING, context);
        rollback();
        return 1;
    }

    private void rollback() {
        for (int i = rollbackActions.size() - 1; i >= 0; i--) {
            try {
                rollbackActions.get(i).rollback((InstallerContext) context);
            } catch (RuntimeException e) {
                Logger.getInstance().log(e);
            }
        }
        rollbackActions.clear();
        FileInstaller.getInstance().rollback();
    }

    /** The first screen after index whose condition holds, or -1. */
    private int next(List<ScreenBeanConfig> screens, int index) {
        for (int i = index + 1; i < screens.size(); i++) {
            ScreenBeanConfig config = screens.get(i);
            if (holds(config.getConditionVariable(), config.getCondition(), context)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs the actions in order: each one whose condition holds is created, initialized and run; the progress shows
     * the share of them done.
     * @return STAY or QUIT when a failing action says so
     */
    public ActionResult runActions(List<ActionConfig> actions) throws UserCanceledException {
        for (int i = 0; i < actions.size(); i++) {
            ActionConfig config = actions.get(i);
            if (context.isCancelling()) {
                throw new UserCanceledException();
            }
            context.getProgressInterface().setPercentCompleted(100 * i / actions.size());
            boolean success;
            try {
                Object action = config.getClassName() != null ? config.instantiate() : null;
                if (!holds(config.getConditionVariable(), config.getCondition(), context, action)) {
                    continue;
                }
                success = runAction(config, action);
            } catch (UserCanceledException e) {
                throw e;
            } catch (Exception | LinkageError e) {
                Logger.getInstance().log(e);
                success = false;
            }
            Logger.getInstance().log("Action " + config.getDescription() + ": " + success);
            if (!success && !ActionConfig.CONTINUE.equals(config.getOnFailure())) {
                return ActionConfig.QUIT.equals(config.getOnFailure()) ? ActionResult.QUIT : ActionResult.STAY;
            }
        }
        context.getProgressInterface().setPercentCompleted(100);
        return ActionResult.OK;
    }

    private boolean runAction(ActionConfig config, Object action) throws Exception {
        if (action == null) {
            return Boolean.TRUE.equals(Script.execute(config.getScript(), context, null));
        }
        if (context.isUninstaller()) {
            UninstallAction uninstallAction = (UninstallAction) action;
            uninstallAction.init(context);
            return uninstallAction.uninstall((UninstallerContext) context);
        }
        InstallAction installAction = (InstallAction) action;
        installAction.init(context);
        boolean success = installAction.install((InstallerContext) context);
        if (success && installAction.isRollbackSupported()) {
            rollbackActions.add(installAction);
        }
        return success;
    }

    /**
     * Whether a screen or action shows or runs: its condition variable and its condition script must agree. A
     * condition that names an install action instead of a script runs that action; its result decides.
     */
    private static boolean holds(String variable, String script, ContextImpl context, Object... more) {
        if (variable != null && !context.getBooleanVariable(variable)) {
            return false;
        }
        if (script == null) {
            return true;
        }
        Object[] params = new Object[1 + more.length];
        params[0] = context;
        System.arraycopy(more, 0, params, 1, more.length);
        try {
            if (InstallAction.class.isAssignableFrom(Class.forName(script, true, Controller.class.getClassLoader()))) {
                InstallAction action = (InstallAction) ActionConfig.instantiate(script);
                action.init(context);
                return action.install((InstallerContext) context);
            }
            return Boolean.TRUE.equals(Script.execute(script, params));
        } catch (Exception e) {
            Logger.getInstance().log(e);
            return false;
        }
    }
}
