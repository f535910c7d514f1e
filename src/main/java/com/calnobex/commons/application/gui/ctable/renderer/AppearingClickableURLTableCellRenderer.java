package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;

import java.util.function.Supplier;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A URL cell that shows as a link, drawn by the editor's clickable renderer, under the mouse only.
 */
public class AppearingClickableURLTableCellRenderer extends ApearingClickableTableCellRenderer {

    public AppearingClickableURLTableCellRenderer(ClickableTableCellEditor editor) {
        this(editor, DefaultTableCellRenderer::new);
    }

    public AppearingClickableURLTableCellRenderer(ClickableTableCellEditor editor, Supplier<? extends TableCellRenderer> plainRendererFactory) {
        super(editor.getClickableRenderer(), plainRendererFactory.get());
    }
}
