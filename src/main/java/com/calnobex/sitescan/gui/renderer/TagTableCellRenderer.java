/*
 * Renders ResourceSource cells as the localized name of their source type, looked up through
 * ResourceSourceDescription; other values render unchanged.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.sitescan.gui.ResourceSourceDescription;
import com.calnobex.websiteauditor.data.ResourceSource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows where on a page a resource is referred to (the tag or header), by its localized name.
 */
public class TagTableCellRenderer extends DefaultTableCellRenderer {

    public static String format(ResourceSource source) {
        // A missing source or missing type gives empty text instead of a lookup with null.
        if (source == null || source.getResourceSourceType() == null) {
            return "";
        }
        String name = ResourceSourceDescription.getNameStringKey(source.getResourceSourceType()).getString();
        // A key that resolves to no text also gives empty text.
        return name != null ? name : "";
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values that aren't ResourceSource, null included, pass through as they are.
        Object shown = value instanceof ResourceSource ? format((ResourceSource) value) : value;
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
