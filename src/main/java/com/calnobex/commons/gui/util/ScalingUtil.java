/*
 * Multiplies sizes by one scale factor read from the ui.scale property when the class loads;
 * integer results round to the nearest pixel, and dimensions and insets scale each side on its
 * own.
 */
package com.calnobex.commons.gui.util;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Scales sizes given for a standard screen to this screen. The scale is 1 unless the "ui.scale" system
 * property sets another.
 */
public final class ScalingUtil {

    private static final double SCALE = readScale();

    private ScalingUtil() {
    }

    private static double readScale() {
        try {
            // A missing property reads as 1; an unparsable, zero or negative value also falls back
            // to 1, so sizes are not shrunk to nothing or flipped.
            double scale = Double.parseDouble(System.getProperty("ui.scale", "1"));
            return scale > 0 ? scale : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static double getScale() {
        return SCALE;
    }

    public static int int_SC(int value) {
        // Rounds half up: with scale 1.5, 3 gives 4.5 and then 5.
        return (int) Math.round(value * SCALE);
    }

    public static float float_SC(float value) {
        return (float) (value * SCALE);
    }

    public static double double_SC(double value) {
        return value * SCALE;
    }

    public static Dimension dimension_SC(int width, int height) {
        return new Dimension(int_SC(width), int_SC(height));
    }

    public static Insets insets_SC(int top, int left, int bottom, int right) {
        return new Insets(int_SC(top), int_SC(left), int_SC(bottom), int_SC(right));
    }
}
