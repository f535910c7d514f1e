/*
 * Turns an hreflang tag's source into display text. It does this both as a table cell renderer and
 * through a static helper, which the popup in HreflangTagsEditorRenderer also calls.
 */
package com.calnobex.sitescan.modules.pagestab.view.hreflangtags;

import com.calnobex.factors.data.hreflang.HreflangSource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows where an hreflang tag was found: in the page's HTML, its HTTP header, or the sitemap. */
public class HreflangFoundInTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Null gives an empty cell. Any source other than HTML and HTTP_HEADER falls to the default
     * branch and reads "Sitemap".
     */
    public static String toString(HreflangSource source) {
        if (source == null) {
            return "";
        }
        switch (source) {
            case HTML:
                return "HTML";
            case HTTP_HEADER:
                return "HTTP header";
            default:
                return "Sitemap";
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cell value is cast, so the column must hold HreflangSource values or null; anything
        // else throws ClassCastException.
        return super.getTableCellRendererComponent(table, toString((HreflangSource) value), isSelected, hasFocus, row, column);
    }
}
