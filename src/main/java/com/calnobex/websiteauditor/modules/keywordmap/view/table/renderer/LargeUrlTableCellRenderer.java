/*
 * Draws a page address in a 14 pt label, scaled for the display, with no background. A UnicodeURL
 * is shown in its Unicode form and any other value through toString. After setting the text, the
 * renderer compares the column width with the label's preferred width and gives a tooltip only
 * when the text does not fit.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A page's address in a larger font; where the cell cuts it, the tooltip shows it whole. */
public class LargeUrlTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Static, so one value is shared by every instance.
     */
    private static int sizeLimit;
    private static int sizeLimitCheck;
    private static String currentValue;

    public LargeUrlTableCellRenderer() {
        setOpaque(false);
        FontUtil.setFontSize(this, ScalingUtil.float_SC(14.0F));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null becomes an empty string, so no "null" text is shown.
        String text = value instanceof UnicodeURL ? ((UnicodeURL) value).toUnicodeString() : value == null ? "" : value.toString();
        setText(text);
        // Must follow setText, because the preferred width is measured from the new text. It is
        // reset to null otherwise, so a tooltip from an earlier cell does not carry over.
        setToolTipText(isTruncated(table, column, this) ? text : null);
        return this;
    }

    /** @return whether the column is too narrow for the component */
    protected boolean isTruncated(JTable table, int column, Component component) {
        // A 200 px column with 240 px of text counts as truncated; equal widths do not.
        return table.getColumnModel().getColumn(column).getWidth() < component.getPreferredSize().width;
    }

    public static int getSizeLimit() {
        return sizeLimit;
    }

    public static void setSizeLimit(int sizeLimit) {
        // Changes the limit for every instance at once.
        LargeUrlTableCellRenderer.sizeLimit = sizeLimit;
    }

    public static int getSizeLimitCheck() {
        return sizeLimitCheck;
    }

    public static String getCurrentValue() {
        return currentValue;
    }
}
