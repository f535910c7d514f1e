/*
 * One form works as both the renderer and the editor of the page list's cells. Both entry points
 * go through show(), which copies a Node's URL, title and HTTP status into the labels and paints
 * the row's background. The editor half keeps the last value it was given and returns it as the
 * editor value. It keeps its own listener list, which stopCellEditing and cancelCellEditing
 * notify. Because a single instance is reused, every call overwrites the labels that the previous
 * cell left behind.
 */
package com.calnobex.sitescan.modules.graph.view.allnodes;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.TitleLabel;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Draws a page of the graph's page list: its URL, title and HTTP status; the editor lets its URL be selected. */
public class NodeTableCellEditorRenderer extends LocalizedForm implements TableCellRenderer, TableCellEditor {

    private final JLabel urlLabel = new JLabel();
    private final TitleLabel titleLabel = new TitleLabel();
    private final JLabel statusLabel = new JLabel();
    /**
     * Holds the CellEditorListeners that JTable registers; both stopCellEditing and
     * cancelCellEditing notify every listener in it.
     */
    private final EventListenerList listeners = new EventListenerList();
    /**
     * The last value passed to show(), kept for getCellEditorValue.
     */
    private Object value;

    public NodeTableCellEditorRenderer() {
        // Two columns, a growing URL column and the status after a 6px gap, over two rows; the
        // title fills row 2 across all columns.
        super("fill:10px:grow, 6px, pref", "pref, pref");
        setBorder(BorderFactory_SC.emptyBorder_SC(5));
        add(urlLabel, cc.xy(1, 1));
        add(statusLabel, cc.xy(3, 1));
        add(titleLabel, cc.xyw(1, 2, 3));
    }

    private Component show(JTable table, Object value, boolean isSelected) {
        this.value = value;
        // Any value that is not a Node leaves the labels holding whatever the previous cell set,
        // but the background below is still updated.
        if (value instanceof Node) {
            Node node = (Node) value;
            // A Node without a URL clears the label text and tooltip instead of failing.
            String url = node.getUrl() == null ? null : node.getUrl().toUnicodeString();
            urlLabel.setText(url);
            urlLabel.setToolTipText(url);
            titleLabel.setTitle(node.getTitle());
            statusLabel.setText(HttpStatusCodeCellRenderer.format(node.getHttpStatusCode()));
        }
        // The background follows the table's own selection colours, so the reused form matches the
        // row it is drawn in.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return show(table, value, isSelected);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The editor always passes true, so a cell being edited is always painted with the
        // selection background.
        return show(table, value, true);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        // Returning false tells JTable not to begin editing on the given event.
        return false;
    }

    @Override
    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Each listener is told that editing stopped; the method always returns true, so stopping
        // never fails.
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener listener : listeners.getListeners(CellEditorListener.class)) {
            listener.editingStopped(event);
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
        // Same as stopping, but each listener receives editingCanceled.
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener listener : listeners.getListeners(CellEditorListener.class)) {
            listener.editingCanceled(event);
        }
    }

    @Override
    public void addCellEditorListener(CellEditorListener listener) {
        listeners.add(CellEditorListener.class, listener);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener listener) {
        listeners.remove(CellEditorListener.class, listener);
    }
}
