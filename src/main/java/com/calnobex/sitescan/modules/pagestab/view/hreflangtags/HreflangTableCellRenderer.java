/*
 * Renders a page's hreflang cell as plain text, disabled where the value is missing.
 */
package com.calnobex.sitescan.modules.pagestab.view.hreflangtags;

import com.calnobex.factors.IFactorParser;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a page's own hreflang value; greyed out where the page has none. */
public class HreflangTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Null and the NA_DATA marker both count as no value, and the look and feel draws the
        // disabled label greyed. The superclass call above has already set the text and colours,
        // and it returns this same component.
        setEnabled(value != null && !IFactorParser.NA_DATA.equals(value));
        return this;
    }
}
