/*
 * Tracks which row the mouse is over and darkens that row's cells. A mouse listener on the table
 * writes the row into the hover model and repaints when it changes. prepareRenderer then reads the
 * same model while painting to pick the background, so the hover model is the state the two paths
 * share.
 */
package com.calnobex.commons.gui.ctable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that follows the row under the mouse in its hover model and paints that row as hovered.
 */
public class AbstractTable extends JTable {

    private DefaultHoverTableModel hoverTableModel = new DefaultHoverTableModel();

    public AbstractTable() {
        // Starts with an empty DefaultTableModel.
        this(new javax.swing.table.DefaultTableModel());
    }

    public AbstractTable(TableModel model) {
        super(model);
        MouseAdapter hoverTracker = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // rowAtPoint gives -1 below the last row, so the hover clears there as well as
                // when the mouse leaves.
                updateHover(rowAtPoint(e.getPoint()));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                updateHover(-1);
            }
        };
        // Registered as both kinds of listener, because mouseExited comes through the mouse
        // listener and mouseMoved through the motion listener.
        addMouseListener(hoverTracker);
        addMouseMotionListener(hoverTracker);
    }

    private void updateHover(int row) {
        int old = hoverTableModel.getHoverRow();
        hoverTableModel.setHoverRow(row);
        // Repaints only when the row really changed, so moving within one row causes no repaint.
        if (old != hoverTableModel.getHoverRow()) {
            repaint();
        }
    }

    public DefaultHoverTableModel getHoverTableModel() {
        return hoverTableModel;
    }

    public void setHoverTableModel(DefaultHoverTableModel hoverTableModel) {
        this.hoverTableModel = hoverTableModel;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        // Selected rows keep the selection colors; only an unselected hovered row is tinted.
        if (row == hoverTableModel.getHoverRow() && !isRowSelected(row)) {
            component.setBackground(blend(getBackground()));
        }
        return component;
    }

    private static java.awt.Color blend(java.awt.Color color) {
        // Darkens red and green by 12 and blue by 6, clamped at 0, so white (255,255,255) becomes
        // (243,243,249) and black stays black.
        return new java.awt.Color(Math.max(0, color.getRed() - 12), Math.max(0, color.getGreen() - 12), Math.max(0, color.getBlue() - 6));
    }
}
