package com.calnobex.utils;

import java.awt.Color;

/** Colours the program's views share. */
public final class StyleConstants {

    /** The colour of selected text and of filled progress (green). */
    public static final Color TEXT_SELECTED_COLOR = new Color(0x6AB344);

    private StyleConstants() {
    }
}
