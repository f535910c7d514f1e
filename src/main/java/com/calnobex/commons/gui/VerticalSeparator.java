/*
 * Draws a vertical line of the scaled height given, one scaled pixel wide, centred in whatever
 * height the layout gives it.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** A thin vertical line of the height given, between groups of a tool bar. */
public class VerticalSeparator extends JComponent {

    private final int height;

    public VerticalSeparator(int height) {
        // Scaled once here, so both the preferred size and the painting use the scaled value.
        this.height = ScalingUtil.int_SC(height);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(ScalingUtil.int_SC(1), height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(ColorUtil.BORDER_COLOR);
        // Centred vertically: in a 30-pixel-tall component a 20-pixel line starts at y = 5; the
        // width is never under one pixel.
        g.fillRect(0, (getHeight() - height) / 2, Math.max(1, getWidth()), height);
    }
}
