/*
 * Renders RobotsResult cells as their localized status text and colours that text by status when
 * the row isn't selected. Other values render as the default renderer would. Any status other than
 * ALLOW or DISALLOW gets the third colour.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.modules.io.searchengine.data.LocalizedRobotsStatus;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows what robots rules say of a page: allowed in green, disallowed in red, partly disallowed in orange.
 */
public class RobotsCellRenderer extends DefaultTableCellRenderer {

    /**
     * Each colour is an RGB value packed into a single int.
     */
    private static final Color ALLOW_COLOR = new Color(3975740);
    private static final Color DISALLOW_COLOR = new Color(12852794);
    private static final Color PARTIALLY_DISALLOW_COLOR = new Color(12870144);

    /**
     * A null result gives empty text.
     */
    public static String formatToString(RobotsResult result) {
        return result != null ? LocalizedRobotsStatus.getLocalizedValue(result.getStatus()) : "";
    }

    static Color getColor(RobotsStatus status) {
        if (status == RobotsStatus.ALLOW) {
            return ALLOW_COLOR;
        }
        // Anything that is neither ALLOW nor DISALLOW, including null, gets the partial colour.
        return status == RobotsStatus.DISALLOW ? DISALLOW_COLOR : PARTIALLY_DISALLOW_COLOR;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The one renderer draws every cell, so the previous cell's colour is cleared first; null
        // returns to the table's default foreground.
        setForeground(null);
        if (!(value instanceof RobotsResult)) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        RobotsResult result = (RobotsResult) value;
        super.getTableCellRendererComponent(table, formatToString(result), isSelected, hasFocus, row, column);
        // Selected rows keep the selection colours that super applied.
        if (!isSelected) {
            setForeground(getColor(result.getStatus()));
        }
        return this;
    }
}
