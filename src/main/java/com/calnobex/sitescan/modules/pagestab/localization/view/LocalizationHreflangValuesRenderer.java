/*
 * Renders a HreflangValuesView cell as one comma-separated text and disables the cell when the
 * values are not set.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.sitescan.modules.pagestab.localization.data.HreflangValuesView;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a page's own hreflang value first, then those of its alternates. */
public class LocalizationHreflangValuesRenderer extends DefaultTableCellRenderer {

    public static String formatStr(HreflangValuesView view) {
        if (view == null) {
            return "";
        }
        String self = view.getSelf() == null ? "" : view.getSelf();
        String data = view.getData() == null ? "" : view.getData();
        // The comma appears only when both parts are present: self en with data de, fr gives en,
        // de, fr; an empty self with data de gives de; a null view gives an empty string.
        return self.isEmpty() || data.isEmpty() ? self + data : self + ", " + data;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        HreflangValuesView view = (HreflangValuesView) value;
        super.getTableCellRendererComponent(table, formatStr(view), isSelected, hasFocus, row, column);
        // A null view stays enabled.
        setEnabled(view == null || !view.isNotSet());
        return this;
    }
}
