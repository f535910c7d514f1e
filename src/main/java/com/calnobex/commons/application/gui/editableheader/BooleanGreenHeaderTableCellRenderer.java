/*
 * Renders a tick-column header as a checkbox that is ticked only when the table's selectable model
 * has every row selected. A click on that header toggles all rows. The tick state is read from the
 * model each time the header is painted, so after toggling the header is repainted.
 */
package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The header of a tick column: ticked where every row is, and a click on it ticks every row or none.
 */
public class BooleanGreenHeaderTableCellRenderer extends JCheckBox implements TableCellRenderer {

    /**
     * The table whose model is read and changed; the table passed to the render method is not used
     * for this.
     */
    private final AbstractCustomizableTable<?> table;

    public BooleanGreenHeaderTableCellRenderer(AbstractCustomizableTable<?> table) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setBorderPainted(true);
        // With no header at construction time, no click listener is ever added and clicks do
        // nothing.
        if (table.getTableHeader() != null) {
            table.getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A negative index means the click missed every column.
                    int column = table.getTableHeader().columnAtPoint(e.getPoint());
                    if (column >= 0) {
                        TableColumn tableColumn = table.getColumnModel().getColumn(column);
                        // The listener sits on the whole header, so it only acts when the clicked
                        // column uses this very renderer instance as its header renderer.
                        if (tableColumn.getHeaderRenderer() == BooleanGreenHeaderTableCellRenderer.this) {
                            toggleAll();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for any other model type; toggling then does nothing and the box stays
     * unticked.
     */
    private SelectableTableModel<?> getSelectableModel() {
        return table.getModel() instanceof SelectableTableModel ? (SelectableTableModel<?>) table.getModel() : null;
    }

    void toggleAll() {
        SelectableTableModel<?> model = getSelectableModel();
        if (model == null) {
            return;
        }
        // A partial selection counts as not all selected, so the first click selects every row.
        if (model.isAllSelected()) {
            model.deselectAll();
        } else {
            model.selectAll();
        }
        // The header is repainted so the box re-reads the new selection state.
        table.getTableHeader().repaint();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        SelectableTableModel<?> model = getSelectableModel();
        // The tick reflects the model at paint time, not the cell value.
        setSelected(model != null && model.isAllSelected());
        return this;
    }
}
