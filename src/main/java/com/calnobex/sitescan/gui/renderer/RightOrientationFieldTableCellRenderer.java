/*
 * Renders with a fixed horizontal alignment and, when a key is given, shows that key's localized
 * text in place of null values.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a value with the given alignment (SwingConstants), and the text of the given key where there is no value.
 */
public class RightOrientationFieldTableCellRenderer extends DefaultTableCellRenderer {

    private final StringKey emptyValueKey;

    public RightOrientationFieldTableCellRenderer(int alignment) {
        // Without a key, null cells show empty text, as the default renderer does.
        this(alignment, null);
    }

    public RightOrientationFieldTableCellRenderer(int alignment, StringKey emptyValueKey) {
        this.emptyValueKey = emptyValueKey;
        setHorizontalAlignment(alignment);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The key's text is fetched at every render, so it follows the current localization;
        // non-null values pass through unchanged.
        Object shown = value == null && emptyValueKey != null ? emptyValueKey.getString() : value;
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
