/*
 * Renders a note cell as its first line only, with the full note as the tooltip.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows the first line of a note, the whole note as its tooltip. */
public class NotesTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value counts as an empty note, so the cell shows blank.
        String note = value == null ? "" : value.toString();
        int lineEnd = note.indexOf('\n');
        // Only the text before the first line break is shown, so "call back\nlater" shows as "call
        // back".
        super.getTableCellRendererComponent(table, lineEnd >= 0 ? note.substring(0, lineEnd) : note, isSelected, hasFocus, row, column);
        // The tooltip is reset on every call because one component paints every cell; an empty
        // note clears it.
        setToolTipText(note.isEmpty() ? null : note);
        return this;
    }
}
