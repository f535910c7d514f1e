/*
 * Draws a Boolean cell as a centred check box. The box is ticked only for Boolean.TRUE, so null or
 * any other value shows unticked. It is enabled only where the table lets that cell be edited.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a tick box, ticked boxes in green.
 */
public class BooleanGreenTableCellRenderer extends JCheckBox implements TableCellRenderer {

    static final Color GREEN = new Color(0x3CAA3C);

    public BooleanGreenTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        // Opaque, so the background set for each cell in the renderer method is painted, including
        // the selection colour.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Ticked boxes take the green foreground. Unticked ones reset to the table's, because this
        // one component draws every cell.
        boolean ticked = Boolean.TRUE.equals(value);
        setSelected(ticked);
        setEnabled(table.isCellEditable(row, column));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(ticked ? GREEN : table.getForeground());
        return this;
    }
}
