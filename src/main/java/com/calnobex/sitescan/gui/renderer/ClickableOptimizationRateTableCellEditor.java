/*
 * Makes optimization rate cells clickable: the base editor gets its renderer from
 * createClickableTableCellRenderer, which wraps this editor, and each click is forwarded as a
 * CellClickEvent to the listener given at construction.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ClickableOptimizationRateTableCellEditor extends ClickableTableCellEditor {
  private CellClickListener listener;

  public ClickableOptimizationRateTableCellEditor(CellClickListener listener) {
    this.listener = listener;
  }

  protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
    return new ClickableOptimizationRateTableCellRenderer(editor);
  }

  public void actionPerformed(JTable table, ActionEvent e, int row, int columnNumber) {
    // The event source must be a JComponent, and a null listener fails here with
    // NullPointerException.
    listener.mouseClicked(new CellClickEvent(table, (JComponent) e.getSource(), e, row, columnNumber));
  }
}
