package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer made of a panel whose parts are renderers themselves: each part draws the cell's value its
 * own way, and the panel takes the cell's selection colours.
 */
public class PanelTableCellRenderer extends JPanel implements TableCellRenderer {

    public PanelTableCellRenderer(LayoutManager layout) {
        super(layout);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent first = null;
        for (Component child : getComponents()) {
            if (child instanceof TableCellRenderer) {
                Component part = ((TableCellRenderer) child).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (first == null && part instanceof JComponent) {
                    first = (JComponent) part;
                }
            }
        }
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        if (this instanceof TooltipTableCellRenderer && first != null) {
            setToolTipText(((TooltipTableCellRenderer) this).getTooltip(table, first, column, value));
        }
        return this;
    }
}
