/*
 * Drives a Swing JFileChooser for tests. Selecting a file or directory first moves the chooser to
 * the item's parent directory, waits for it to settle, and then selects the item through the
 * fixture. Approve and cancel go through TestRobot.performClick, and the getters read the chooser
 * through TestRobot.callOnEdt.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.ui.FileChooserHandle;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JFileChooserFixture;

import java.io.File;

import javax.swing.JFileChooser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileChooserHandleImpl implements FileChooserHandle {

    /**
     * A fixed pause applied on every selection whose target has a parent directory, so each such
     * select takes at least two seconds.
     */
    private static final long DIRECTORY_SCAN_DELAY_MILLIS = 2_000;

    private final JFileChooser chooser;
    private final JFileChooserFixture fixture;

    public FileChooserHandleImpl(JFileChooser chooser) {
        this.chooser = chooser;
        this.fixture = new JFileChooserFixture(TestRobot.robot(), chooser);
    }

    @Override
    @NotNull
    public FileChooserHandle selectFile(@NotNull File file) {
        select(file);
        return this;
    }

    @Override
    @NotNull
    public FileChooserHandle selectDirectory(@NotNull File directory) {
        select(directory);
        return this;
    }

    @Override
    public void approve() {
        TestRobot.performClick(chooser, fixture::approve);
    }

    @Override
    public void cancel() {
        TestRobot.performClick(chooser, fixture::cancel);
    }

    @Override
    @NotNull
    public File getCurrentDirectory() {
        return TestRobot.callOnEdt(chooser::getCurrentDirectory);
    }

    @Override
    @Nullable
    public File getSelectedFile() {
        return TestRobot.callOnEdt(chooser::getSelectedFile);
    }

    private void select(File file) {
        // The path is made absolute first, so a relative name such as "setup.txt" resolves against
        // the working directory and still gets a parent. Only a filesystem root has none, and for
        // a root the directory change and the wait are skipped.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            fixture.setCurrentDirectory(parent);
            waitForDirectoryScan(parent);
        }
        fixture.selectFile(file);
    }

    private void waitForDirectoryScan(File directory) {
        // Give the chooser time to scan the new directory before a file is selected
        try {
            Thread.sleep(DIRECTORY_SCAN_DELAY_MILLIS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the failure is rethrown as
            // InstallerTestException, so callers still see the thread as interrupted.
            Thread.currentThread().interrupt();
            throw new InstallerTestException(
                    "Interrupted while waiting for file chooser to scan "
                            + directory,
                    e);
        }
        // After the fixed sleep, this also waits until the robot reports idle before the file is
        // selected.
        TestRobot.robot().waitForIdle();
    }
}
