/*
 * Tracks the mouse over registered tables and works out which part of the cell renderer is under
 * the pointer. On each mouse move it stores the hovered row in a client property, repainting when
 * it changes. It then prepares the renderer for the cell and lays it out at the cell's size. It
 * keeps the first listed, visible component that holds the point as the current component, which
 * supplies the current tooltip.
 */
package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Finds which part of a form cell renderer (of the owner class) the mouse is over in the tables registered, so
 * that the renderer can give that part's tooltip; it also keeps the row under the mouse in the table's client
 * property {@value #HOVER_ROW_PROPERTY}.
 */
public class TableTooltipManager extends MouseMotionAdapter {

    public static final String HOVER_ROW_PROPERTY = "TableTooltipManager.hoverRow";

    private final Class<?> ownerClass;
    /**
     * Searched in order, so when parts overlap the active components win over the tooltip
     * components.
     */
    private final List<JComponent> components = new ArrayList<>();
    private final List<JTable> tables = new ArrayList<>();
    private JComponent currentComponent;

    public TableTooltipManager(Class<?> ownerClass, List<? extends JComponent> activeComponents, List<? extends JComponent> tooltipComponents) {
        this.ownerClass = ownerClass;
        components.addAll(activeComponents);
        components.addAll(tooltipComponents);
    }

    public void registerTable(JTable table) {
        // The check stops a table from being added twice; this listener itself must still be added
        // to the table for mouseMoved to run.
        if (!tables.contains(table)) {
            tables.add(table);
            ToolTipManager.sharedInstance().registerComponent(table);
        }
    }

    public void unregisterTable(JTable table) {
        tables.remove(table);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Cleared first so every early return leaves no current component.
        currentComponent = null;
        if (!(e.getSource() instanceof JTable) || !tables.contains(e.getSource())) {
            return;
        }
        JTable table = (JTable) e.getSource();
        Point point = e.getPoint();
        int row = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);
        // Moving within row 3 does no repaint, while moving from row 3 to 4, or off the rows to
        // -1, repaints the whole table.
        Object oldRow = table.getClientProperty(HOVER_ROW_PROPERTY);
        table.putClientProperty(HOVER_ROW_PROPERTY, row);
        if (oldRow == null || !oldRow.equals(row)) {
            table.repaint();
        }
        if (row < 0 || column < 0) {
            return;
        }
        // prepareRenderer fills the renderer with this cell's value, so its parts have the
        // visibility and text of this cell.
        Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        if (!ownerClass.isInstance(cell)) {
            return;
        }
        // The renderer is not in a live hierarchy, so it gets the cell's size and a recursive
        // layout before its parts' bounds mean anything.
        Rectangle bounds = table.getCellRect(row, column, false);
        cell.setBounds(0, 0, bounds.width, bounds.height);
        layout(cell);
        // Converts the point to cell coordinates: a cell at (200, 48) with the mouse at (215, 60)
        // gives (15, 12).
        Point inCell = new Point(point.x - bounds.x, point.y - bounds.y);
        for (JComponent component : components) {
            if (component.isVisible() && SwingUtilities.isDescendingFrom(component, cell)) {
                Point inComponent = SwingUtilities.convertPoint(cell, inCell, component);
                if (component.contains(inComponent)) {
                    currentComponent = component;
                    return;
                }
            }
        }
    }

    private static void layout(Component component) {
        if (component instanceof Container) {
            Container container = (Container) component;
            container.doLayout();
            for (Component child : container.getComponents()) {
                layout(child);
            }
        }
    }

    /** @return the part of the renderer the mouse is over, or null */
    public JComponent getCurrentComponent() {
        return currentComponent;
    }

    public String getCurrentToolTip() {
        return currentComponent == null ? null : currentComponent.getToolTipText();
    }
}
