/*
 * Wraps another renderer in a panel and adds the icon set's normal icon on the right of cells that
 * have a value. The one panel is reused for every cell, so each call clears it and rebuilds it
 * around the wrapped renderer's component. The editor is only held here for getEditor; this class
 * does not call it.
 */
package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.util.IconType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a cell with the given renderer and a button icon beside it; the cell's editor acts on a click.
 */
public class ClickableTableCellRenderer extends JPanel implements IClickableTableCellRenderer {

    private final TableCellRenderer renderer;
    private final TableCellEditor editor;
    private final JLabel buttonLabel = new JLabel();

    public ClickableTableCellRenderer(TableCellRenderer renderer, TableCellEditor editor, IButtonIconSet iconSet, int gap) {
        super(new BorderLayout(gap, 0));
        this.renderer = renderer;
        this.editor = editor;
        // Only the set's normal icon is used; a null icon set throws NullPointerException here.
        buttonLabel.setIcon(iconSet.getIcon(IconType.NORMAL));
        buttonLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, gap));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setOpaque(true);
    }

    public TableCellEditor getEditor() {
        return editor;
    }

    /**
     * @return whether the value leaves nothing to click
     */
    protected boolean isValueEmpty(Object value) {
        return value == null;
    }

    @Override
    public boolean isClickable(Object value) {
        return !isValueEmpty(value);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Without clearing, the previous cell's component and icon would stay in the reused panel
        // beside the new ones.
        removeAll();
        Component inner = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        add(inner, BorderLayout.CENTER);
        // Subclasses can widen what counts as empty by overriding isValueEmpty, which also drives
        // isClickable. So, unless isClickable is overridden, the icon appears exactly on the cells
        // reported as clickable.
        if (!isValueEmpty(value)) {
            add(buttonLabel, BorderLayout.EAST);
        }
        // Only the panel's background is set here; the inner component keeps whatever background
        // its own renderer gave it.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
