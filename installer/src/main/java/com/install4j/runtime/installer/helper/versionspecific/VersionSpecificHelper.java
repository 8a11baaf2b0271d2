package com.install4j.runtime.installer.helper.versionspecific;

import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.wizard.WizardFrame;

import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

/**
 * How the runtime reaches the file operations of the running JVM: Java17Helper where
 * java.nio.file exists, else NoHelper.
 */
public class VersionSpecificHelper {

    private static final NoHelper HELPER = createHelper();

    public static NoHelper getInstance() {
        return HELPER;
    }

    /**
     * Brings the showing installer window to the front and asks for the focus, on the event
     * dispatch thread; returns when that is done.
     */
    public static void requestForeground() {
        Runnable toFront = () -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof WizardFrame && frame.isShowing()) {
                    frame.toFront();
                    frame.requestFocus();
                }
            }
        };
        if (EventQueue.isDispatchThread()) {
            toFront.run();
        } else {
            try {
                EventQueue.invokeAndWait(toFront);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                Logger.getInstance().log(e.getCause());
            }
        }
    }

    private static NoHelper createHelper() {
        try {
            Class.forName("java.nio.file.Files");
            return new Java17Helper();
        } catch (ClassNotFoundException | LinkageError e) {
            return new NoHelper();
        }
    }
}
