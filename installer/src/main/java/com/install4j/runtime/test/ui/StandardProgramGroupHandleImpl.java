/*
 * Lets tests read, change and assert the program group settings of a StandardProgramGroupScreen:
 * whether a group is created, its name, the all-users flag and the link directory. Each getter and
 * setter hands the matching panel method to TestRobot.callOnEdt, and the setters return this for
 * chaining. Each assert method rereads the current value through its getter and throws an
 * AssertionError with the expected and actual values when they differ.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.StandardProgramGroupHandle;
import com.install4j.runtime.beans.screens.StandardProgramGroupScreen;
import com.install4j.runtime.test.TestRobot;

import java.io.File;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StandardProgramGroupHandleImpl implements StandardProgramGroupHandle {

    private final StandardProgramGroupScreen screen;

    public StandardProgramGroupHandleImpl(@NotNull StandardProgramGroupScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean isWindowsVariant() {
        return TestRobot.callOnEdt(screen::isWindowsPanelActive);
    }

    @Override
    public boolean isProgramGroupEnabled() {
        return TestRobot.callOnEdt(screen::isPanelProgramGroupEnabled);
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle setProgramGroupEnabled(boolean enabled) {
        // The lambda returns null only to fit callOnEdt's value-returning form, and the same holds
        // in the other setters.
        TestRobot.callOnEdt(() -> {
            screen.setPanelProgramGroupEnabled(enabled);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertProgramGroupEnabled() {
        // Both enable assertions read the flag through isProgramGroupEnabled, so they check the
        // screen state at the moment of the call.
        if (!isProgramGroupEnabled()) {
            throw new AssertionError("Expected program-group enable checkbox to be selected");
        }
        return this;
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertProgramGroupDisabled() {
        if (isProgramGroupEnabled()) {
            throw new AssertionError("Expected program-group enable checkbox to NOT be selected");
        }
        return this;
    }

    @Override
    @NotNull
    public String getProgramGroupName() {
        // Unlike the other handles, a null name is not mapped to "", so a null here fails
        // assertProgramGroupName's equals check with null in the message.
        return TestRobot.callOnEdt(screen::getPanelProgramGroupName);
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle setProgramGroupName(@NotNull String name) {
        TestRobot.callOnEdt(() -> {
            screen.setPanelProgramGroupName(name);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertProgramGroupName(@NotNull String expected) {
        String actual = getProgramGroupName();
        if (!expected.equals(actual)) {
            throw new AssertionError(
                    "Expected program-group name \"" + expected + "\" but found \"" + actual + "\"");
        }
        return this;
    }

    @Override
    public boolean isAllUsers() {
        return TestRobot.callOnEdt(screen::isPanelAllUsers);
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle setAllUsers(boolean allUsers) {
        TestRobot.callOnEdt(() -> {
            screen.setPanelAllUsers(allUsers);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertAllUsers(boolean expected) {
        boolean actual = isAllUsers();
        if (expected != actual) {
            // For example, expecting true while the screen has false gives "Expected 'for all
            // users' to be true but was false".
            throw new AssertionError("Expected 'for all users' to be " + expected + " but was " + actual);
        }
        return this;
    }

    @Override
    @Nullable
    public File getLinkDirectory() {
        return TestRobot.callOnEdt(screen::getPanelLinkDirectory);
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle setLinkDirectory(@NotNull File directory) {
        TestRobot.callOnEdt(() -> {
            screen.setPanelLinkDirectory(directory);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public StandardProgramGroupHandle assertLinkDirectory(@NotNull File expected) {
        File actual = getLinkDirectory();
        // Objects.equals handles a null link directory, which then fails against any expected
        // value. File.equals compares path names without resolving them, so a relative path and
        // its absolute form count as different.
        if (!Objects.equals(expected, actual)) {
            throw new AssertionError(
                    "Expected link directory \"" + expected + "\" but found \"" + actual + "\"");
        }
        return this;
    }
}
