package com.install4j.runtime.installer.helper.versionspecific;

import com.install4j.runtime.wizard.WizardFrame;

import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Facilities whose implementation depends on the Java version.
 */
public class VersionSpecificHelper {

    /**
     * Brings the showing wizard window of this process to the front, so that it and the dialogs it
     * owns get the user's input.
     */
    public static void requestForeground() {
        SwingUtilities.invokeLater(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof WizardFrame && frame.isShowing()) {
                    frame.toFront();
                }
            }
        });
    }
}
