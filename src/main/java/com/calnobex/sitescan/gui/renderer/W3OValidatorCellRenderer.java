/*
 * Combines two renderers for a validation column: the clickable renderer of the given editor, and
 * a plain renderer with the given alignment that shows the formatted result text. The superclass
 * chooses between them per cell. The factor type is only kept for the getter.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.factors.SearchEngineFactorType;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a page's validation result; under the mouse, as a link to the validator's report.
 */
public class W3OValidatorCellRenderer extends ApearingClickableTableCellRenderer {

    private final SearchEngineFactorType<?> factorType;

    public W3OValidatorCellRenderer(ClickableTableCellEditor editor, SearchEngineFactorType<?> factorType, int alignment) {
        // The clickable renderer comes from the editor, so its look follows the editor that
        // handles the clicks.
        super(editor.getClickableRenderer(), new PlainRenderer(alignment));
        this.factorType = factorType;
    }

    public SearchEngineFactorType<?> getFactorType() {
        return factorType;
    }

    private static class PlainRenderer extends DefaultTableCellRenderer {
        PlainRenderer(int alignment) {
            setHorizontalAlignment(alignment);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // W3OValidatorCellEditor.format makes the text: a ValidatorResult shows its status
            // summary and null shows empty text, with no link colour or hand cursor.
            return super.getTableCellRendererComponent(table, W3OValidatorCellEditor.format(value), isSelected, hasFocus, row, column);
        }
    }
}
