package com.calnobex.plaf;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The program's look and feel: the Metal look and feel with its theme ({@link #getCurrentTheme()} gives the
 * theme's colours: controls, focus).
 */
public class PureLookAndFeel extends MetalLookAndFeel {

    @Override
    public String getName() {
        return "Pure";
    }

    @Override
    public String getID() {
        return "Pure";
    }
}
