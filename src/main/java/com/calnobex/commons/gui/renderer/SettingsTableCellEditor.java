package com.calnobex.commons.gui.renderer;

import javax.swing.table.TableCellEditor;

/** Edits one choice of a settings list (its buttons act on the choice). */
public interface SettingsTableCellEditor<T> extends TableCellEditor {
}
