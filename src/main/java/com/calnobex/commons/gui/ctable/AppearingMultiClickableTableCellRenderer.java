/*
 * Decides, for each painted cell, which buttons of a shared button renderer are visible, then
 * hands the painting to that renderer. The hovered row is kept as a client property of the table
 * itself. A mouse tracker installed on the first paint sets it, so every instance of this renderer
 * on that table sees the same row. A hover change repaints the table, which runs the visibility
 * choice again.
 */
package com.calnobex.commons.gui.ctable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell with its buttons, the buttons appearing only on the row under the mouse (and the selected
 * rows); a button whose flag is true stays shown on every row.
 *
 * @param <T> the row type of the table
 */
public class AppearingMultiClickableTableCellRenderer<T> implements TableCellRenderer {

    /**
     * Client property keys start with the class name, so they don't clash with other properties on
     * the table.
     */
    private static final String HOVER_ROW = AppearingMultiClickableTableCellRenderer.class.getName() + ".row";

    private final MultiButtonTableCellRenderer<?> renderer;
    private final Boolean[] alwaysShown;

    public AppearingMultiClickableTableCellRenderer(MultiButtonTableCellRenderer<?> renderer, Boolean[] alwaysShown) {
        this.renderer = renderer;
        this.alwaysShown = alwaysShown;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        trackHover(table);
        // Before any mouse move the property is null and equals fails, so no row counts as
        // hovered.
        boolean appear = isSelected || Integer.valueOf(row).equals(table.getClientProperty(HOVER_ROW));
        int i = 0;
        for (JButton button : renderer.getButtons()) {
            // Index i follows the button order; an index beyond alwaysShown, or a null entry, is
            // not forced. With alwaysShown {true, false} and three buttons, a row that is neither
            // hovered nor selected shows only the first button.
            button.setVisible(appear || (i < alwaysShown.length && Boolean.TRUE.equals(alwaysShown[i])));
            i++;
        }
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    private static void trackHover(JTable table) {
        // Called on every paint, so the marker property keeps the tracker from being added more
        // than once per table.
        if (table.getClientProperty(HOVER_ROW + ".tracked") != null) {
            return;
        }
        table.putClientProperty(HOVER_ROW + ".tracked", Boolean.TRUE);
        MouseAdapter tracker = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                setHoverRow(table, table.rowAtPoint(e.getPoint()));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setHoverRow(table, -1);
            }
        };
        table.addMouseMotionListener(tracker);
        table.addMouseListener(tracker);
    }

    private static void setHoverRow(JTable table, int row) {
        Object old = table.getClientProperty(HOVER_ROW);
        if (!Integer.valueOf(row).equals(old)) {
            table.putClientProperty(HOVER_ROW, row);
            // Repaints the whole table because button visibility is decided only while painting.
            table.repaint();
        }
    }
}
