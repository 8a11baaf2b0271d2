// Stand-in for the installer runtime's API (the host): facts about the user interface.
package com.install4j.api;

import java.awt.Color;

import javax.swing.UIManager;

public class UiUtil {
    /** Whether the look and feel shows light text on a dark background. */
    public static boolean isDarkUi() {
        Color background = UIManager.getColor("Panel.background");
        return background != null && Color.RGBtoHSB(background.getRed(), background.getGreen(), background.getBlue(), null)[2] < 0.5f;
    }
}
