package com.calnobex.commons.gui.factory;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Borders whose widths are scaled to the screen (see {@link ScalingUtil}).
 */
public final class BorderFactory_SC {

    private BorderFactory_SC() {
    }

    public static EmptyBorder emptyBorder_SC(int width) {
        return emptyBorder_SC(width, width, width, width);
    }

    public static EmptyBorder emptyBorder_SC(int top, int left, int bottom, int right) {
        return new EmptyBorder(ScalingUtil.int_SC(top), ScalingUtil.int_SC(left), ScalingUtil.int_SC(bottom),
                ScalingUtil.int_SC(right));
    }

    /**
     * A line of the look and feel's separator colour on the given sides.
     */
    public static Border matteBorder_SC(int top, int left, int bottom, int right) {
        Color color = UIManager.getColor("Separator.foreground");
        return matteBorder_SC(top, left, bottom, right, color != null ? color : Color.LIGHT_GRAY);
    }

    public static Border matteBorder_SC(int top, int left, int bottom, int right, Color color) {
        return BorderFactory.createMatteBorder(ScalingUtil.int_SC(top), ScalingUtil.int_SC(left), ScalingUtil.int_SC(bottom),
                ScalingUtil.int_SC(right), color);
    }

    public static Border lineBorder_SC(Color color) {
        return BorderFactory.createLineBorder(color, ScalingUtil.int_SC(1));
    }

    /**
     * A line of the tables' grid colour on the given sides.
     */
    public static Border tableBorder_SC(int top, int left, int bottom, int right) {
        Color color = UIManager.getColor("Table.gridColor");
        return matteBorder_SC(top, left, bottom, right, color != null ? color : Color.LIGHT_GRAY);
    }
}
