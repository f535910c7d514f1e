/*
 * Listens to a table's mouse presses and releases and opens the given menu at the mouse point on
 * whichever one the platform reports as a popup trigger.
 */
package com.calnobex.commons.application.gui.ctable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Opens a table's menu on a right click, the row under the mouse selected first where it was not. */
public class TablePopupMouseAdapter extends MouseAdapter {

    private final JTable table;
    private final JPopupMenu popupMenu;

    public TablePopupMouseAdapter(JTable table, JPopupMenu popupMenu) {
        this.table = table;
        this.popupMenu = popupMenu;
    }

    /**
     * Both press and release are handled because platforms differ in which of the two is the popup
     * trigger; isPopupTrigger drops the other.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        // A miss gives -1, so a click below the rows keeps the selection as it is, and a row
        // already selected keeps a selection of several rows.
        if (row >= 0 && !table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }
        popupMenu.show(table, e.getX(), e.getY());
    }
}
