/*
 * Names fixed window widths and sizes as shared constants; the values are plain pixels and nothing
 * here passes them through ScalingUtil.
 */
package com.calnobex.commons.gui.util;

import java.awt.Dimension;

/** The sizes the program's windows are given. */
public interface WindowDimensions {
    int SCALED_600 = 600;
    int SCALED_650 = 650;
    int SCALED_1000 = 1000;

    /**
     * Each Dimension is a single object, made when the interface loads and shared by every user.
     */
    Dimension SCALED_400_X_320 = new Dimension(400, 320);
    Dimension SCALED_450_X_250 = new Dimension(450, 250);
    Dimension SCALED_500_X_260 = new Dimension(500, 260);
    Dimension SCALED_550_X_450 = new Dimension(550, 450);
    Dimension SCALED_640_X_480 = new Dimension(640, 480);
    Dimension SCALED_850_X_680 = new Dimension(850, 680);
    Dimension SCALED_1150_X_600 = new Dimension(1150, 600);
}
