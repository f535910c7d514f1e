/*
 * Formats a localization page as its Unicode URL plus a bracketed status code, and serves as both
 * renderer and editor for that column with one shared label. The editor path reuses the renderer's
 * output drawn as selected. It hands back the same object it was given, so editing never changes
 * the cell's value.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Shows a localization page's URL, with its HTTP status code where it is not 200. */
public class LocalizationPageColumnEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final JLabel label = new JLabel();
    private LocalizationPageData value;

    public LocalizationPageColumnEditorRenderer() {
        // Opaque so the selection and table background colours set on each render are actually
        // painted.
        label.setOpaque(true);
    }

    static String format(LocalizationPageData data) {
        if (data == null) {
            return "";
        }
        String desc = formatDesc(data);
        // A page with status 404, for example, shows as its URL followed by " (404)"; status 200
        // or an unknown status shows the bare URL.
        return desc.isEmpty() ? data.getUrl().toUnicodeString() : data.getUrl().toUnicodeString() + " " + desc;
    }

    /** The page's HTTP status code, in brackets, where it is not 200; else empty. */
    public static String formatDesc(LocalizationPageData data) {
        Integer statusCode = data == null ? null : data.getStatusCode();
        return statusCode == null || statusCode == 200 ? "" : "(" + statusCode + ")";
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        label.setText(format((LocalizationPageData) value));
        label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return label;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so getCellEditorValue returns the unchanged page object when editing stops.
        this.value = (LocalizationPageData) value;
        return getTableCellRendererComponent(table, value, true, true, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
