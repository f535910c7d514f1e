/*
 * Paints a filled square of the size given in the colour last set, and paints nothing while no
 * colour is set.
 */
package com.calnobex.commons.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A square of one color, as the marks of rates and statuses beside their values.
 */
public class SingleColorQuadIcon implements Icon {

    private final int size;
    /**
     * May change after construction so one icon can be recoloured for each value it marks; it
     * starts null.
     */
    private Color color;

    public SingleColorQuadIcon(int size) {
        this.size = size;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // With no colour the icon still reports its size, so the layout keeps the space while
        // nothing is drawn.
        if (color == null) {
            return;
        }
        // The caller's colour is restored because the Graphics is shared with the rest of the
        // painting.
        Color old = g.getColor();
        g.setColor(color);
        g.fillRect(x, y, size, size);
        g.setColor(old);
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }
}
