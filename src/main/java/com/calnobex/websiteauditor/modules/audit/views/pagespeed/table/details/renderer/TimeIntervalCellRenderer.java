/*
 * Shows a time interval right-aligned in a Swing table cell and holds the static keys array that
 * other renderers in this package read and replace. formatToStr gives NOT_YET_CHECKED for a null
 * value or a null array, NA_STRING for the -1 and -2 markers, and formatWithPostfix text
 * otherwise. The renderer draws that text and dims null, -1 and -2 cells.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer;

import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

public class TimeIntervalCellRenderer extends DefaultTableCellRenderer {

    /**
     * Read by the cache-lifetime and percent renderers; the shown code only checks whether it is
     * null and never reads its slots.
     */
    private static WebsiteAuditorStringKey[] keys;
    static {
        // Runs when the class is first used, including the first getKeys call from another
        // renderer, so a three-slot array is in place before any caller reads the field.
        WebsiteAuditorStringKey[] keys = TimeIntervalCellRenderer.getKeys();
        if(keys == null) {
            setKeys(new WebsiteAuditorStringKey[3]);
        }
    }

    public TimeIntervalCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public static String formatToStr(final @Nullable Object value) {
        WebsiteAuditorStringKey[] keys = TimeIntervalCellRenderer.getKeys();
        return value != null && keys != null ? ((((Number)value).longValue() != -1L && ((Number)value).longValue() != -2L)
                ? TimeIntervalFormatUtil.formatWithPostfix(((Number)value).longValue())
                : LocalizedStringUtil.NA_STRING.getString()) : LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        WebsiteAuditorStringKey[] keys = getKeys();
        if (value == null) {
            Component cmp = super.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
            cmp.setEnabled(false);
            // When the shared array is set, a null value ends here with a dimmed not-yet-checked
            // cell.
            if(keys != null) {
                return cmp;
            }
        }

        final Component component = super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
        // Both -1 and -2 dim the cell, matching the NA_STRING text that formatToStr gives them.
        component.setEnabled(((Number)value).longValue() != -2L && ((Number)value).longValue() != -1L);

        return component;
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        TimeIntervalCellRenderer.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
