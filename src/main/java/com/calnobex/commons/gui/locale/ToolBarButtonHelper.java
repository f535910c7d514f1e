package com.calnobex.commons.gui.locale;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

/**
 * Makes a button look as the tool bars' buttons do: flat, with its text beside or below its icon.
 */
public final class ToolBarButtonHelper {

    public enum TextPosition {
        RIGHT,
        BOTTOM
    }

    public static final TextPosition RIGHT = TextPosition.RIGHT;

    private ToolBarButtonHelper() {
    }

    public static void init(AbstractButton button, TextPosition textPosition) {
        button.setFocusable(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setRolloverEnabled(true);
        if (textPosition == TextPosition.BOTTOM) {
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            button.setVerticalTextPosition(SwingConstants.CENTER);
        }
    }
}
