/*
 * Shows a float percentage right-aligned in a Swing table cell. formatToStr maps null to
 * NOT_YET_CHECKED, -1 to NA_STRING and other numbers to NUMBER_PERCENT_0_00_FORMAT_US, and the
 * renderer dims null or -1 cells. While the WebsiteAuditorStringKey counter is 0, rendering also
 * replaces the keys array shared through TimeIntervalCellRenderer with a new five-slot array.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.Nullable;

public class PercentTableCellRenderer extends DefaultTableCellRenderer {

    public PercentTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        WebsiteAuditorStringKey[] keys = TimeIntervalCellRenderer.getKeys();
        super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
        // The value is compared as a float, so an Integer -1 or a Double -1.0 also counts as
        // missing, but -0.5 does not.
        setEnabled(value != null && ((Number)value).floatValue() != -1.f);
        // CacheLifetimeRenderer raises this counter when the shared array is null; while it stays
        // at 0, each render installs a fresh array whose slots are null.
        if (WebsiteAuditorStringKey.getCounter() == 0) {
            TimeIntervalCellRenderer.setKeys(new WebsiteAuditorStringKey[5]);
        }
        return this;
    }

    public static String formatToStr(final @Nullable Object value) {
        return value != null ? (((Number)value).floatValue() != -1.f
                ? FormatUtil.NUMBER_PERCENT_0_00_FORMAT_US.format(((Number)value).floatValue())
                : LocalizedStringUtil.NA_STRING.getString()) : LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }
}
