/*
 * Reads the process names listed in the running processes dialog and presses its action buttons by
 * their Swing names. The list is looked up again on every call to processNames.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.RunningProcessesDialogHandle;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JListFixture;

import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.jetbrains.annotations.NotNull;

/** Typed-assertion handle for the running processes dialog. */
public final class RunningProcessesDialogHandleImpl extends DialogHandleImpl implements RunningProcessesDialogHandle {

    public RunningProcessesDialogHandleImpl(JDialog dialog) {
        super(dialog);
    }

    @Override
    @NotNull
    public List<String> processNames() {
        JList<?> list = find(JList.class, "processes");
        JListFixture listFixture = containerFixture()
                .list(Fixtures.referenceMatcher(list, JList.class));
        // Arrays.asList wraps the fixture's array, so the returned list has a fixed size and
        // cannot be added to or removed from.
        return Arrays.asList(listFixture.contents());
    }

    @Override
    public void clickClose() {
        // These are Swing component names, not visible labels, so a change of button text does not
        // affect the lookup.
        clickButton("closeProcesses");
    }

    @Override
    public void clickTerminate() {
        clickButton("terminateProcesses");
    }

    @Override
    public void clickRetry() {
        clickButton("retry");
    }

    @Override
    public void clickIgnore() {
        clickButton("ignore");
    }
}
