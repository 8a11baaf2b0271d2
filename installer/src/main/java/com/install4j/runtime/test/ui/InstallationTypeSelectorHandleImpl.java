/*
 * Gives tests read and write access to the installation type choice on an InstallationTypeScreen.
 * Every call is passed to the screen inside TestRobot.callOnEdt, and the fluent methods return
 * this so a selection and an assertion can be chained.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.InstallationTypeSelectorHandle;
import com.install4j.runtime.beans.screens.InstallationTypeScreen;
import com.install4j.runtime.test.TestRobot;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class InstallationTypeSelectorHandleImpl implements InstallationTypeSelectorHandle {
    private final InstallationTypeScreen screen;

    public InstallationTypeSelectorHandleImpl(@NotNull InstallationTypeScreen screen) {
        this.screen = screen;
    }

    @Override
    @NotNull
    public List<String> getAvailableTypeIds() {
        return TestRobot.callOnEdt(screen::getInstallationTypeIds);
    }

    @Override
    @NotNull
    public String getSelectedTypeId() {
        // No selection reads as "" instead of null, so assertSelectedType("") passes when nothing
        // is selected.
        return java.util.Objects.requireNonNullElse(TestRobot.callOnEdt(screen::getSelectedInstallationTypeId), "");
    }

    @Override
    @NotNull
    public String getTypeName(@NotNull String typeId) {
        return TestRobot.callOnEdt(() -> screen.getInstallationTypeName(typeId));
    }

    @Override
    @NotNull
    public String getTypeDescription(@NotNull String typeId) {
        return TestRobot.callOnEdt(() -> screen.getInstallationTypeDescription(typeId));
    }

    @Override
    public boolean isTypeUserCanCustomize(@NotNull String typeId) {
        return TestRobot.callOnEdt(() -> screen.isInstallationTypeUserCanCustomize(typeId));
    }

    @Override
    @NotNull
    public InstallationTypeSelectorHandle selectType(@NotNull String typeId) {
        // The lambda returns null only to fit the value-returning form that callOnEdt takes.
        TestRobot.callOnEdt(() -> {
            screen.selectInstallationType(typeId);
            return null;
        });
        return this;
    }

    @Override
    @NotNull
    public InstallationTypeSelectorHandle assertSelectedType(@NotNull String typeId) {
        String actual = getSelectedTypeId();
        // The comparison is exact and case-sensitive, and the id is read fresh from the screen on
        // each call.
        if (!typeId.equals(actual)) {
            throw new AssertionError("Expected installation type \"" + typeId + "\" to be selected but found \"" + actual + "\"");
        }
        return this;
    }
}
