package com.install4j.api.test.session;

import com.install4j.api.test.ui.AlertHandle;
import com.install4j.api.test.ui.CreateUserDialogHandle;
import com.install4j.api.test.ui.DialogHandle;
import com.install4j.api.test.ui.DialogMatcher;
import com.install4j.api.test.ui.FileChooserHandle;
import com.install4j.api.test.ui.LanguageSelectionDialogHandle;
import com.install4j.api.test.ui.PasswordDialogHandle;
import com.install4j.api.test.ui.RunningProcessesDialogHandle;
import com.install4j.api.test.ui.ScreenHandle;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A handle to a running installer, uninstaller or installer application process.
 *
 * <p>Obtain an instance from one of the builders that extend
 * {@link AbstractSessionBuilder}:</p>
 * <ul>
 *   <li>{@link InstallerSessionBuilder} - installer launched from a media file</li>
 *   <li>{@link UninstallerSessionBuilder} - Uninstaller inside an installation directory</li>
 *   <li>{@link InstallerApplicationSessionBuilder} - installer application
 *       inside an installation directory</li>
 * </ul>
 */
public interface Session extends AutoCloseable {

    @NotNull
    ScreenHandle currentScreen();

    @NotNull
    ScreenHandle currentScreen(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open dialog that matches the given matcher.
     */
    @NotNull
    DialogHandle dialog(@NotNull DialogMatcher matcher);

    @NotNull
    DialogHandle dialog(@NotNull DialogMatcher matcher, @NotNull Duration timeout);

    /**
     * Returns a handle for the currently open alert.
     */
    @NotNull
    AlertHandle alert();

    @NotNull
    AlertHandle alert(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open file chooser dialog.
     */
    @NotNull
    FileChooserHandle fileChooser();

    @NotNull
    FileChooserHandle fileChooser(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open language selection dialog.
     */
    @NotNull
    LanguageSelectionDialogHandle languageDialog();

    @NotNull
    LanguageSelectionDialogHandle languageDialog(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open running processes dialog.
     */
    @NotNull
    RunningProcessesDialogHandle runningProcessesDialog();

    @NotNull
    RunningProcessesDialogHandle runningProcessesDialog(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open create user dialog.
     */
    @NotNull
    CreateUserDialogHandle createUserDialog();

    @NotNull
    CreateUserDialogHandle createUserDialog(@NotNull Duration timeout);

    /**
     * Returns a handle for the currently open password dialog.
     */
    @NotNull
    PasswordDialogHandle passwordDialog();

    @NotNull
    PasswordDialogHandle passwordDialog(@NotNull Duration timeout);

    /**
     * Waits until the current screen matches the given screen ID.
     */
    @NotNull
    ScreenHandle waitForScreenId(@NotNull String screenId);

    @NotNull
    ScreenHandle waitForScreenId(@NotNull String screenId, @NotNull Duration timeout);

    /**
     * Waits until the current screen has changed.
     */
    @NotNull
    ScreenHandle waitForScreenChange();

    @NotNull
    ScreenHandle waitForScreenChange(@NotNull Duration timeout);

    /**
     * Convenience driver loop: advances through the screens until the screen whose id
     * matches {@code terminalScreenId} is reached.
     */
    default void navigateUntilScreen(@NotNull String terminalScreenId, int maxHops) {
        // A null screen id never matches, because equals is called on the given terminal id.
        navigateUntil(maxHops, id -> terminalScreenId.equals(id));
    }

    /**
     * Convenience driver loop: clicks <em>next</em>, or waits for a screen change while
     * <em>next</em> is disabled, until the given predicate returns {@code true} for the id of
     * the current screen. Returns early as soon as the session has finished.
     *
     * @throws IllegalStateException if the terminal screen is not reached within {@code maxHops} hops
     */
    default void navigateUntil(int maxHops, @NotNull Predicate<String> isTerminal) {
        // Checked first, so a session that has already ended returns at once without calling
        // currentScreen().
        if (isFinished()) {
            return;
        }
        int hops = 0;
        ScreenHandle screen = currentScreen();
        while (!isTerminal.test(screen.getId())) {
            // Every advance or wait counts as one hop. With maxHops = 3, three steps are allowed;
            // if the screen is still not terminal, the fourth check throws with hops = 4. A
            // maxHops of 0 or less throws unless the first screen is already terminal.
            if (++hops > maxHops) {
                throw new IllegalStateException("Did not reach terminal screen after "
                        + hops + " hops; current screen is '" + screen.getId() + "'");
            }
            if (screen.isNextEnabled()) {
                screen.nextScreen();
            } else {
                // Fixed two-minute wait, independent of the builder timeout. It is used while next
                // is disabled so the screen can change by itself.
                waitForScreenChange(Duration.ofMinutes(2));
            }
            // Rechecked after each step, so a process that ended during the step returns instead
            // of being asked for a screen.
            if (isFinished()) {
                return;
            }
            screen = currentScreen();
        }
    }

    /** The language id currently in effect on the running process. */
    @NotNull
    String getLanguageId();

    /** The installation directory of the session. */
    @NotNull
    File getInstallationDirectory();

    /** Returns the value of the variable with the given name. */
    @Nullable
    Object getVariable(@NotNull String name);

    /** Path of the log file for this session. */
    @NotNull
    File getLogFile();

    /** The log contents. */
    @NotNull
    String readLog();

    /**
     * Blocks until the process exits and returns its exit code.
     */
    int awaitExit();

    int awaitExit(@NotNull Duration timeout);

    /**
     * navigateUntil polls this before each screen query to stop driving a finished session.
     */
    boolean isFinished();

    /** Terminates the process. */
    void terminate();

    /**
     * Narrows AutoCloseable.close() so it throws no checked exception, and try-with-resources
     * needs no catch for Exception.
     */
    @Override
    void close();
}
