/*
 * Holds the fixed colours of the views as constants and getters, a 16-colour palette for chart
 * series and a formatter that writes a colour as a hex code.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;

/** The colours of the program's look. */
public final class ColorUtil {

    public static final Color WHITE = Color.WHITE;
    /**
     * Color objects are immutable, so these shared constants cannot be changed by any caller.
     */
    public static final Color LIGHT_BORDER_COLOR = new Color(0xE1E4E8);
    public static final Color BORDER_COLOR = new Color(0xC8CDD3);
    public static final Color TOOLBAR_BORDER_COLOR3 = new Color(0xD5D9DE);
    public static final Color TEXT_DESCRIPTION_COLOR = new Color(0x6B7580);
    public static final Color TEXT_DESCRIPTION_COLOR2 = new Color(0x8A939C);
    public static final Color LIGHT_GRAY_COLOR = new Color(0xF2F3F5);
    public static final Color RED_COLOR = new Color(0xE0474C);
    public static final Color GREEN_TEXT_ON_WHITE = new Color(0x2E9E4F);
    public static final Color ORANGE_TEXT_ON_WHITE = new Color(0xD9822B);

    private ColorUtil() {
    }

    public static final Color CHART_LABEL_COLOR = new Color(0x5F6B77);
    public static final Color CHART_SELECTED_LABEL_COLOR = new Color(0x1F2A36);
    public static final Color CHART_RANGE_COLOR = new Color(0xE6E9ED);
    /** Distinct colours for the series of a chart, in the order they are given out. */
    public static final Color[] PREDEFINED_COLORS = {
            new Color(0x2F80ED), new Color(0xEB5757), new Color(0x27AE60), new Color(0xF2994A),
            new Color(0x9B51E0), new Color(0x56CCF2), new Color(0xF2C94C), new Color(0x219653),
            new Color(0xBB6BD9), new Color(0x828282), new Color(0x6FCF97), new Color(0xEB7AB8),
            new Color(0x2D9CDB), new Color(0xA0522D), new Color(0x4F4F4F), new Color(0xB5A642)};

    /**
     * Unlike this getter, the getters below build a new Color on each call, so two calls give
     * equal but not identical objects.
     */
    public static Color getBackgroundColor() {
        return Color.WHITE;
    }

    public static Color getBackgroundColor2() {
        return new Color(0xF7F8FA);
    }

    public static Color getBackgroundColor3() {
        return new Color(0xEEF0F3);
    }

    public static Color getBackgroundLightColor() {
        return new Color(0xFBFBFC);
    }

    public static Color getMainTextColor() {
        return new Color(0x24292E);
    }

    public static Color getLinkColor() {
        return new Color(0x1A73C8);
    }

    public static Color getPrimaryControl() {
        return new Color(0xDCE1E6);
    }

    public static Color getFocusColor() {
        return new Color(0x4A90E2);
    }

    /** @return the colour as #RRGGBB */
    public static String getHEXColorCode(Color color) {
        // %02X pads each channel to two uppercase hex digits, so red 10, green 0, blue 255 gives
        // "#0A00FF"; the alpha channel is dropped.
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
}
