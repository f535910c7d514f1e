/*
 * Keeps a fixed palette: each constant turns its 0xRRGGBB value into one opaque Color, built once
 * and returned by every getColor call.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;

/**
 * The colours icons are drawn in.
 */
public enum SVGColor {
    WHITE(0xFFFFFF),
    LIGHT_GREY(0xB4B4B4),
    DARK_GREY(0x5A5A5A),
    LIGHT_GREEN(0x8BC34A),
    GREEN(0x3CAA3C),
    DARK_GREEN(0x2E7D32),
    LIGHT_GREEN2(0x9CCB7C),
    DARK_GREEN2(0x4E8A2E),
    BLUE(0x1A5FB4),
    YELLOW(0xF2C500),
    ORANGE(0xC46200),
    RED(0xC4203A);

    private final Color color;

    /**
     * Color(int) reads bits as red, green, blue with full alpha: 0xC4203A gives 196, 32, 58.
     */
    SVGColor(int rgb) {
        this.color = new Color(rgb);
    }

    public Color getColor() {
        return color;
    }
}
