package com.calnobex.commons.gui.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a percentage (0 to 100) as a row of squares, as many filled as the percentage reaches, all in the value's colour,
 * beside the value's text.
 */
public abstract class FixedValueSingleColorQuadTableCellRenderer extends DefaultTableCellRenderer {

    private static final int QUAD_HEIGHT = 8;

    private final int quadCount;
    private final int gap;
    private final int minValue;
    private final int width;
    private final int maxValue;
    private final boolean showText;
    private Object currentValue;

    /**
     * @param quadCount the number of squares
     * @param gap       the space between squares
     * @param minValue  the percentage no square is filled at
     * @param width     the width of the row of squares
     * @param maxValue  the percentage all squares are filled at
     * @param showText  whether the value's text shows beside the squares
     */
    protected FixedValueSingleColorQuadTableCellRenderer(int quadCount, int gap, int minValue, int width, int maxValue, boolean showText) {
        this.quadCount = quadCount;
        this.gap = gap;
        this.minValue = minValue;
        this.width = width;
        this.maxValue = maxValue;
        this.showText = showText;
        setIcon(new QuadIcon());
        setIconTextGap(6);
    }

    protected abstract Color getColor(Object value);

    /**
     * @return the colour of a value against its red, yellow and green marks; moreIsBetter tells which way it improves
     */
    public static Color getColor(double value, double redValue, double yellowValue, double greenValue, boolean moreIsBetter) {
        double sign = moreIsBetter ? 1 : -1;
        if (sign * value >= sign * greenValue) {
            return Color.GREEN;
        }
        return sign * value > sign * yellowValue ? Color.YELLOW : (sign * value > sign * redValue ? Color.ORANGE : Color.RED);
    }

    protected abstract String formatValue(Object value);

    /**
     * @return how many squares the value fills
     */
    protected int getFilledCount(Object value) {
        if (!(value instanceof Number)) {
            return 0;
        }
        double percent = ((Number) value).doubleValue();
        double share = (percent - minValue) / (maxValue - minValue);
        return (int) Math.max(0, Math.min(quadCount, Math.ceil(share * quadCount)));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean enabled = isEnabled();
        super.getTableCellRendererComponent(table, showText ? formatValue(value) : null, isSelected, hasFocus, row, column);
        setEnabled(enabled);
        currentValue = value;
        return this;
    }

    private class QuadIcon implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            int quadWidth = Math.max(1, (width - gap * (quadCount - 1)) / quadCount);
            int filled = getFilledCount(currentValue);
            Color color = getColor(currentValue);
            for (int i = 0; i < quadCount; i++) {
                g.setColor(i < filled && color != null ? color : Color.LIGHT_GRAY);
                g.fillRect(x + i * (quadWidth + gap), y, quadWidth, QUAD_HEIGHT);
            }
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return QUAD_HEIGHT;
        }
    }
}
