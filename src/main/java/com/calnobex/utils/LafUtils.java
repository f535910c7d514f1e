package com.calnobex.utils;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Graphics;
import java.awt.Insets;

/** Sizes scaled to the screen for the look and feel's painting. */
public final class LafUtils {

    private LafUtils() {
    }

    public static int scalingInt(int value) {
        return ScalingUtil.int_SC(value);
    }

    public static float scalingFloat(float value) {
        return ScalingUtil.float_SC(value);
    }

    public static double scalingDouble(double value) {
        return ScalingUtil.double_SC(value);
    }

    public static Insets createInsets(int top, int left, int bottom, int right) {
        return ScalingUtil.insets_SC(top, left, bottom, right);
    }

    /** A rectangle outline whose line is one scaled pixel wide. */
    public static void drawRect(Graphics g, int x, int y, int width, int height) {
        int line = Math.max(1, scalingInt(1));
        for (int i = 0; i < line; i++) {
            g.drawRect(x + i, y + i, width - 2 * i, height - 2 * i);
        }
    }
}
