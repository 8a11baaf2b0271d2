// Stand-in for the installer runtime's console (the host): what console-mode screens and scripts ask through. The
// questions are 006's rich prompts on the terminal; Ctrl-C while one is open cancels the run.
package com.install4j.runtime.installer.helper;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.frontend.Messages;
import com.install4j.runtime.installer.helper.console.JLineConsoleAccess;
import com.install4j.runtime.installer.helper.console.RichConsolePrompts;
import com.install4j.runtime.shaded.jline.reader.UserInterruptException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.Callable;

public class ConsoleImpl implements Console {
    private static final ConsoleImpl INSTANCE = new ConsoleImpl();
    private volatile boolean canceled;
    private JLineConsoleAccess access;
    private RichConsolePrompts prompts;

    public static ConsoleImpl getInstance() {
        return INSTANCE;
    }

    /** The run is being canceled: no more questions. */
    public void cancel() {
        canceled = true;
    }

    /** The terminal, opened on first use. */
    public synchronized JLineConsoleAccess getAccess() {
        if (access == null) {
            try {
                access = new JLineConsoleAccess();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            prompts = new RichConsolePrompts(access);
        }
        return access;
    }

    public void print(String text) {
        PrintWriter writer = getAccess().getTerminal().writer();
        writer.println(text);
        writer.flush();
    }

    /** OK and Cancel as a list, the default first. */
    @Override
    public boolean askOkCancel(String message, boolean defaultValue) throws UserCanceledException {
        String[] options = {Messages.getString("OK"), Messages.getString("Cancel")};
        return askOption(message, options, defaultValue ? 0 : 1, false) == 0;
    }

    /** The message with one check box, "Yes": checked is yes. */
    public boolean askYesNo(String message, boolean defaultValue) throws UserCanceledException {
        String[] yes = {Messages.getString("Yes")};
        int[] selection = defaultValue ? new int[] {0} : null;
        return ask(() -> prompts.chooseMultiple(message, yes, selection)).length == 1;
    }

    /** @return the index of the chosen option; -1 for Esc if cancellable */
    public int askOption(String message, String[] options, int defaultIndex, boolean cancellable)
            throws UserCanceledException {
        return ask(() -> prompts.chooseOption(message, options, null, defaultIndex, cancellable));
    }

    /** A directory, with completion; a blank answer gives the default. */
    public String askDirectory(String message, String defaultValue) throws UserCanceledException {
        return ask(() -> prompts.readDirectory(message, defaultValue));
    }

    private <T> T ask(Callable<T> question) throws UserCanceledException {
        getAccess();
        if (canceled) {
            throw new UserCanceledException();
        }
        try {
            return question.call();
        } catch (UserInterruptException e) {
            // Ctrl-C while JLine reads: the same cancel as Ctrl-C anywhere else.
            cancel();
            ContextImpl context = ContextImpl.getCurrentContext();
            if (context != null) {
                context.cancel();
            }
            throw new UserCanceledException();
        } catch (Exception e) {
            if (canceled) {
                throw new UserCanceledException();
            }
            throw new IllegalStateException(e);
        }
    }
}
