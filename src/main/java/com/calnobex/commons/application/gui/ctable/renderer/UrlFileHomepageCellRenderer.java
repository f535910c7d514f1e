package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.util.UnicodeURL;

import java.awt.Component;
import java.util.function.BiFunction;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a page of the site by its file part (path and query), "/" for the homepage; the tooltip holds the whole URL.
 */
public class UrlFileHomepageCellRenderer extends DefaultTableCellRenderer {

    private final BiFunction<JTable, Integer, UnicodeURL> urlFunction;

    /**
     * @param urlFunction gives the URL of a table's view row
     */
    public UrlFileHomepageCellRenderer(BiFunction<JTable, Integer, UnicodeURL> urlFunction) {
        this.urlFunction = urlFunction;
    }

    public static String getFileText(UnicodeURL url) {
        String file = url.getFile();
        return file == null || file.isEmpty() ? "/" : file;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        UnicodeURL url = urlFunction != null ? urlFunction.apply(table, row) : null;
        Object shown = url != null ? getFileText(url) : value;
        super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
        setToolTipText(url != null ? url.toUnicodeString() : null);
        return this;
    }
}
