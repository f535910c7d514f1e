/*
 * Lists the fixed pixel sizes icons are drawn at, each as a width and height, and gives them as a
 * Dimension.
 */
package com.calnobex.commons.gui.util;

import java.awt.Dimension;

/**
 * The sizes the program draws its icons in.
 */
public enum IconSize {
    _8x4(8, 4),
    _10x10(10, 10),
    _12x12(12, 12),
    _16x16(16, 16),
    _18x18(18, 18),
    _20x20(20, 20),
    _22x19(22, 19),
    _24x24(24, 24),
    _56x56(56, 56),
    _96x96(96, 96);

    private final int width;
    private final int height;

    IconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Dimension getDimension() {
        // A new Dimension is made on each call because Dimension is mutable, so changing the
        // result does not change the constant.
        return new Dimension(width, height);
    }
}
