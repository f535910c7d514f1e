package com.calnobex.commons.gui.border;

import java.awt.Color;

/** A rounded one-pixel outline of the colour given. */
public class RoundBorder extends RoundFilledBorder {

    public RoundBorder(Color color) {
        super(color, 8);
    }
}
