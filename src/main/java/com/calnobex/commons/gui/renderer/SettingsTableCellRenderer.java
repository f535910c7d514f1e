package com.calnobex.commons.gui.renderer;

import javax.swing.table.TableCellRenderer;

/** Draws one choice of a settings list; the choice in force is told by {@link #setSelectedItem}. */
public interface SettingsTableCellRenderer<T> extends TableCellRenderer {
    void setSelectedItem(T item);
}
