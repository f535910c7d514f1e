package com.calnobex.commons.gui.border;

import java.awt.Color;

/** A rounded one-pixel outline of the colour given, as badges and status labels are drawn. */
public class RoundCornerBorder extends RoundBorder {

    public RoundCornerBorder(Color color) {
        super(color);
    }
}
