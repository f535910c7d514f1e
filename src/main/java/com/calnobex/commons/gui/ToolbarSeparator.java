/*
 * Draws a one-pixel vertical line in a light grey, centred in a component preferring 9 by 16
 * pixels.
 */
package com.calnobex.commons.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** A thin vertical line between groups of toolbar controls. */
public class ToolbarSeparator extends JComponent {

    private static final Color LINE_COLOR = new Color(0xD8D8D8);

    public ToolbarSeparator() {
        setPreferredSize(new Dimension(9, 16));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(LINE_COLOR);
        // A width of 9 gives x = 4; the height minus one reaches the last pixel row.
        int x = getWidth() / 2;
        g.drawLine(x, 0, x, getHeight() - 1);
    }
}
