package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.util.Pair;

import java.awt.Color;

/**
 * The colours an optimization rate (a percentage from 0 to 100) shows in: low in red, middle in orange, high in green.
 */
public final class OptimizationRateViewSettings {

    public static final Color COLOR_GRAY = new Color(0xB4B4B4);

    private static final Pair<Color, Color> LOW = Pair.create(new Color(0xF6D5DA), new Color(0xC4203A));
    private static final Pair<Color, Color> MIDDLE = Pair.create(new Color(0xF9E3CC), new Color(0xE07B00));
    private static final Pair<Color, Color> HIGH = Pair.create(new Color(0xD8EFD8), new Color(0x3CAA3C));

    private OptimizationRateViewSettings() {
    }

    /**
     * @return the light (background) and the main colour of the rate
     */
    public static Pair<Color, Color> getColor(Double rate) {
        double value = rate != null ? rate : 0;
        if (value < 100.0 / 3) {
            return LOW;
        }
        return value < 200.0 / 3 ? MIDDLE : HIGH;
    }
}
