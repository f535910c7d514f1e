package com.calnobex.commons.gui.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** The borders the program's views share. */
public final class BorderUtil {
    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

    private static final Color SHADOW = new Color(0xD0D0D0);

    private BorderUtil() {
    }

    /** A thin shadow line under a panel. */
    public static Border shadowBorderDown() {
        return BorderFactory.createMatteBorder(0, 0, 1, 0, SHADOW);
    }

    /** The line under a toolbar. */
    public static Border toolbarShadowBorder() {
        return BorderFactory.createMatteBorder(0, 0, 1, 0, SHADOW);
    }
}
