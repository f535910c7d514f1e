/*
 * Borrows the default renderer of a private JTableHeader so the header looks like the table's own.
 * It then sets the returned component's alignment and tooltip. The tooltip supplier is called on
 * every paint, so the text can change between paints.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/** Draws a column header as the table's header does, aligned like the column's cells, with a tooltip made when drawn. */
public class ColumnHeaderTooltipTableCellRenderer implements TableCellRenderer {

    private final Supplier<String> tooltip;
    private final float align;
    private JTableHeader header;

    /** @param align the column's alignment: 0 left, 0.5 centre, 1 right */
    public ColumnHeaderTooltipTableCellRenderer(Supplier<String> tooltip, float align) {
        this.tooltip = tooltip;
        this.align = align;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new JTableHeader is made on first use. It is made again whenever the table header's UI
        // class differs from the cached one, as after a look-and-feel change, so the borrowed
        // renderer matches the current style.
        if (header == null || header.getUI().getClass() != table.getTableHeader().getUI().getClass()) {
            header = new JTableHeader();
        }
        TableCellRenderer base = header.getDefaultRenderer();
        Component component = base.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The float falls into three bands: below 0.25 is left, above 0.75 is right, anything else
        // is centre. So 0.5 centres and 1 aligns right.
        if (component instanceof JLabel) {
            ((JLabel) component).setHorizontalAlignment(align < 0.25f ? SwingConstants.LEFT : align > 0.75f ? SwingConstants.RIGHT : SwingConstants.CENTER);
        }
        if (component instanceof JComponent) {
            ((JComponent) component).setToolTipText(tooltip.get());
        }
        return component;
    }
}
