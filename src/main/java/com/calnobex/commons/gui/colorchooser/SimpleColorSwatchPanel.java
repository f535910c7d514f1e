package com.calnobex.commons.gui.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A grid of color swatches: numSwatches columns and rows of swatchSize with gap between them; a click picks
 * the swatch's color. The palette holds 27 colors a row of 11 columns, three shades a column.
 */
public class SimpleColorSwatchPanel extends ColorSwatchPicker {

    protected Dimension swatchSize = new Dimension(12, 12);
    protected Dimension numSwatches = new Dimension(11, 9);
    protected Dimension gap = new Dimension(1, 1);
    protected Color[] colors = createPalette(11, 9);

    public SimpleColorSwatchPanel() {
        initValues();
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int col = e.getX() / (swatchSize.width + gap.width);
                int row = e.getY() / (swatchSize.height + gap.height);
                if (col >= 0 && col < numSwatches.width && row >= 0 && row < numSwatches.height) {
                    firePicked(getColorForCell(col, row));
                }
            }
        });
    }

    /** Sets the swatches' size, count and gap; by default they keep their first values. */
    protected void initValues() {
    }

    /** Per row, three shades of each column's hue (the first column gray), lighter rows first. */
    private static Color[] createPalette(int columns, int rows) {
        Color[] palette = new Color[rows * columns * 3];
        for (int i = 0; i < palette.length; i++) {
            int row = i / (columns * 3);
            int col = (i % (columns * 3)) / 3;
            int shade = i % 3;
            float level = 1f - (row * 3 + shade) / (float) (rows * 3);
            palette[i] = col == 0 ? Color.getHSBColor(0f, 0f, level)
                    : Color.getHSBColor((col - 1) / (float) (columns - 1), 0.25f + 0.75f * (1f - level), 0.35f + 0.65f * level);
        }
        return palette;
    }

    protected Color getColorForCell(int col, int row) {
        return colors[(row * colors.length / numSwatches.height) + col * 3];
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(numSwatches.width * (swatchSize.width + gap.width), numSwatches.height * (swatchSize.height + gap.height));
    }

    @Override
    protected void paintComponent(Graphics g) {
        for (int row = 0; row < numSwatches.height; row++) {
            for (int col = 0; col < numSwatches.width; col++) {
                g.setColor(getColorForCell(col, row));
                g.fillRect(col * (swatchSize.width + gap.width), row * (swatchSize.height + gap.height), swatchSize.width, swatchSize.height);
            }
        }
    }
}
