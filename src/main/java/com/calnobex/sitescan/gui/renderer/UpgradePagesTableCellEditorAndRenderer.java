/*
 * Wraps one column's renderer and editor and checks each row against a trial predicate. Trial rows
 * get a disabled cell with no value, and their clicks and actions are dropped; all other rows
 * delegate to the wrapped pair. Row objects come from an AbstractCustomizableTable's model, so
 * rows of any other table are never trial. Clicks reach the wrapped editor only when it is a
 * ClickableTableCellEditor; any other editor works as an ordinary cell editor.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Draws and edits a cell with the given renderer and editor, except in the rows beyond the licence's limit
 * (trial rows): there the value stays hidden, the cell shows the licence's limit and can't be clicked.
 */
public class UpgradePagesTableCellEditorAndRenderer extends ClickableTableCellEditor implements TableCellRenderer {

    private static String flag;

    private final ProviderFinder providerFinder;
    private final TableCellRenderer renderer;
    private final TableCellEditor editor;
    private final Predicate<Object> trialPredicate;
    /**
     * One disabled renderer is shared by all trial cells; both constructors disable it.
     */
    private final DefaultTableCellRenderer trialRenderer = new DefaultTableCellRenderer();

    /**
     * For tables whose rows are pages or resources: a row is a trial row where the resource is.
     */
    public UpgradePagesTableCellEditorAndRenderer(ProviderFinder providerFinder, TableCellRenderer renderer, TableCellEditor editor) {
        this.providerFinder = providerFinder;
        this.renderer = renderer;
        this.editor = editor;
        // Rows that aren't IResource are never trial rows.
        this.trialPredicate = row -> row instanceof IResource && ((IResource) row).isTrial();
        trialRenderer.setEnabled(false);
    }

    /**
     * For tables whose rows are references to resources: the predicate tells the trial rows.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public UpgradePagesTableCellEditorAndRenderer(ProviderFinder providerFinder, TableCellRenderer renderer, TableCellEditor editor,
                                                  Predicate<PageContainer> trialPredicate) {
        this.providerFinder = providerFinder;
        this.renderer = renderer;
        this.editor = editor;
        // The given predicate only ever sees PageContainer rows; any other row is not a trial row.
        this.trialPredicate = row -> row instanceof PageContainer && trialPredicate.test((PageContainer) row);
        trialRenderer.setEnabled(false);
    }

    public static String getFlag() {
        return flag;
    }

    public ProviderFinder getProviderFinder() {
        return providerFinder;
    }

    /**
     * A table that isn't an AbstractCustomizableTable, or a null row object, counts as non-trial,
     * so the wrapped renderer and editor run.
     */
    protected boolean isTrialRow(JTable table, int row) {
        if (!(table instanceof AbstractCustomizableTable)) {
            return false;
        }
        Object value = ((AbstractCustomizableTable<?>) table).getCustomizibleTableModel().getRow(row);
        return value != null && trialPredicate.test(value);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isTrialRow(table, row)) {
            // A null value hides the real one, while selection and focus still apply, so the row's
            // highlight stays.
            return trialRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        }
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
        // The clickable renderer is this object's own rendering, so trial rows stay hidden while
        // the cell is clicked.
        return this::getTableCellRendererComponent;
    }

    @Override
    public void cellClicked(JTable table, Component source, int row, int column) {
        // A trial row ignores the click, and an editor that isn't clickable never receives it.
        if (!isTrialRow(table, row) && editor instanceof ClickableTableCellEditor) {
            ((ClickableTableCellEditor) editor).cellClicked(table, source, row, column);
        }
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        // The same rule as for clicks: actions reach only a clickable editor, and never for a
        // trial row.
        if (!isTrialRow(table, row) && editor instanceof ClickableTableCellEditor) {
            ((ClickableTableCellEditor) editor).actionPerformed(table, e, row, column);
        }
    }

    @Override
    public boolean isCellEditable(java.util.EventObject e) {
        // Only a non-null editor that isn't clickable starts ordinary editing; a clickable editor
        // acts through cellClicked and actionPerformed instead.
        return !(editor instanceof ClickableTableCellEditor) && editor != null && editor.isCellEditable(e);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        // Without an editor, there is no value.
        return editor != null ? editor.getCellEditorValue() : null;
    }

    @Override
    public boolean stopCellEditing() {
        // Without an editor, stopping always succeeds.
        return editor == null || editor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        if (editor != null) {
            // Without an editor, cancelling does nothing.
            editor.cancelCellEditing();
        }
    }
}
