package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.locale.LocalizedForm;

import javax.swing.table.TableCellRenderer;

/** Draws one choice of a choose-settings list; the choice in force is told by {@link #setSelectedItem}. */
public abstract class ChooseSettingsTableCellRenderer<T> extends LocalizedForm implements TableCellRenderer, SettingsTableCellRenderer<T> {

    protected ChooseSettingsTableCellRenderer(String columnSpecs, String rowSpecs) {
        super(columnSpecs, rowSpecs);
    }

    public abstract void setSelectedItem(T item);
}
