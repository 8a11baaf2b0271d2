// Stand-in for the installer runtime's API (the host): messages to the user and facts about the OS.
package com.install4j.api;

import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.helper.Logger;

import javax.swing.JOptionPane;

public class Util {
    public static void showMessage(String message) {
        ContextImpl.getFrontend().showMessage(message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showErrorMessage(String message) {
        ContextImpl.getFrontend().showMessage(message, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @param messageType a JOptionPane message type
     * @return the index of the chosen option, -1 if the dialog was closed
     */
    public static int showOptionDialog(String message, String[] options, int messageType) {
        return ContextImpl.getFrontend().showOptionDialog(message, options, messageType);
    }

    public static void logError(Object source, String message) {
        Logger.getInstance().error(source, message);
    }

    public static boolean isLinux() {
        return osName().startsWith("linux");
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isWindows9X() {
        String os = osName();
        return os.equals("windows 95") || os.equals("windows 98") || os.equals("windows me");
    }

    public static boolean isWindowsNT() {
        return osName().equals("windows nt");
    }

    public static boolean isWindowsVista() {
        return osName().equals("windows vista");
    }

    public static boolean isWindows2003() {
        return osName().equals("windows 2003");
    }

    private static String osName() {
        return System.getProperty("os.name", "").toLowerCase();
    }
}
