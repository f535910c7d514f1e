package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table of row objects of type T whose columns are {@link CustomizableTableColumn}s: a view (workspace)
 * chooses the columns shown, their order and widths, and the sort order; a click on a header sorts by it.
 */
public abstract class AbstractCustomizableTable<T> extends JTable {

    /**
     * The client property that holds the view row under the mouse (an Integer, -1 where none), for renderers
     * that show their cells as clickable only under the mouse.
     */
    public static final String ROLLOVER_ROW_PROPERTY = "rolloverRow";

    private final boolean customizable;
    private IWorkspace workspace;
    private final List<TableRowFilter<T>> additionalFilters = new ArrayList<>();
    private boolean additionalFiltersSet;

    protected AbstractCustomizableTable(CustomizibleTableModel<T> model) {
        this(true, model);
    }

    /**
     * @param customizable whether the user may change the view of this table
     */
    protected AbstractCustomizableTable(boolean customizable, CustomizibleTableModel<T> model) {
        super(model);
        this.customizable = customizable;
        setAutoCreateColumnsFromModel(false);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(customizable);
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
                if (viewColumn >= 0 && e.getButton() == MouseEvent.BUTTON1) {
                    sortBy(getColumnModel().getColumn(viewColumn));
                }
            }
        });
        MouseAdapter cellMouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row >= 0 && column >= 0 && e.getButton() == MouseEvent.BUTTON1 && getModel().getRow(row) != null) {
                    TableColumn tableColumn = getColumnModel().getColumn(column);
                    if (tableColumn.getCellEditor() instanceof ClickableTableCellEditor) {
                        ((ClickableTableCellEditor) tableColumn.getCellEditor()).cellClicked(AbstractCustomizableTable.this,
                                AbstractCustomizableTable.this, row, column);
                    }
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                setRolloverRow(rowAtPoint(e.getPoint()));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setRolloverRow(-1);
            }
        };
        addMouseListener(cellMouseListener);
        addMouseMotionListener(cellMouseListener);
    }

    private void setRolloverRow(int row) {
        Object old = getClientProperty(ROLLOVER_ROW_PROPERTY);
        if (old == null || (Integer) old != row) {
            putClientProperty(ROLLOVER_ROW_PROPERTY, row);
            repaint();
        }
    }

    public boolean isCustomizable() {
        return customizable;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CustomizibleTableModel<T> getModel() {
        return (CustomizibleTableModel<T>) super.getModel();
    }

    public CustomizibleTableModel<T> getCustomizibleTableModel() {
        return getModel();
    }

    /** Removes every column from the view and from the model. */
    public void removeAllColumns() {
        while (getColumnModel().getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
        getModel().removeAllColumns();
    }

    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column) {
        getModel().addColumn(column);
        if (column.getCellRenderer() == null) {
            column.setCellRenderer(new ColumnCellRenderer(column));
        }
        super.addColumn(column);
        return column;
    }

    /**
     * Adds a column drawn by the renderer; a renderer that is also an editor edits the column's cells too.
     */
    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer) {
        column.setCellRenderer(renderer);
        if (renderer instanceof TableCellEditor && column.getCellEditor() == null) {
            column.setCellEditor((TableCellEditor) renderer);
        }
        return addColumn(column);
    }

    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer, TableCellEditor editor) {
        column.setCellEditor(editor);
        return addColumn(column, renderer);
    }

    /**
     * Shows the columns of the workspace, in its order and widths, sorted by its order column. Columns the
     * workspace doesn't name are hidden; where it names none of this table's columns, all are shown. Where
     * several columns share an identifier, each mention takes the next of them in the order they were added.
     */
    public void applyView(IWorkspace workspace) {
        this.workspace = workspace;
        if (workspace instanceof WorkspaceImpl && ((WorkspaceImpl) workspace).isAutoResize()) {
            setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        }
        List<CustomizableTableColumn<? super T, ?>> shown = new ArrayList<>();
        String fixed = workspace.getFixedColumn();
        if (fixed != null && getModel().getColumn(fixed) != null) {
            shown.add(getModel().getColumn(fixed));
        }
        for (IColumnsProperty property : workspace.getColumnProperties()) {
            CustomizableTableColumn<? super T, ?> column = findUnshownColumn(property.getColumnIdentifier(), shown);
            if (column == null) {
                continue;
            }
            if (property.getWidth() > 0) {
                column.setPreferredWidth(property.getWidth());
            }
            shown.add(column);
        }
        if (shown.isEmpty()) {
            shown.addAll(getModel().getColumns());
        }
        while (getColumnModel().getColumnCount() > 0) {
            super.removeColumn(getColumnModel().getColumn(0));
        }
        for (CustomizableTableColumn<? super T, ?> column : shown) {
            super.addColumn(column);
        }
        CustomizableTableColumn<? super T, ?> order = workspace.getOrderColumn() != null ? getModel().getColumn(workspace.getOrderColumn()) : null;
        if (order != null) {
            getModel().sort(order, workspace.isAsc());
        }
    }

    private CustomizableTableColumn<? super T, ?> findUnshownColumn(String identifier, List<CustomizableTableColumn<? super T, ?>> shown) {
        for (CustomizableTableColumn<? super T, ?> column : getModel().<CustomizableTableColumn<? super T, ?>>getColumns()) {
            if (java.util.Objects.equals(column.getIdentifier(), identifier) && !shown.contains(column)) {
                return column;
            }
        }
        return null;
    }

    public IWorkspace getWorkspace() {
        return workspace;
    }

    @SuppressWarnings("unchecked")
    private void sortBy(TableColumn tableColumn) {
        if (!(tableColumn instanceof CustomizableTableColumn) || (workspace != null && !workspace.isSortable())) {
            return;
        }
        CustomizableTableColumn<? super T, ?> column = (CustomizableTableColumn<? super T, ?>) tableColumn;
        if (!column.isSortable()) {
            return;
        }
        boolean asc = column != getModel().getOrderColumn() || !getModel().isAsc();
        Selection selection = storeSelection();
        getModel().sort(column, asc);
        selection.restoreSelection();
    }

    /**
     * Filters and sorts the rows again, keeping the selected rows selected.
     */
    public void refreshFilter() {
        Selection selection = storeSelection();
        getModel().refresh();
        selection.restoreSelection();
    }

    /**
     * Adds a filter that each row shown must pass, beside those added before; refreshes the rows where asked
     * (the first filter added always does, as it sets the table's filter).
     */
    public void addAdditionalFilter(TableRowFilter<T> filter, boolean refresh) {
        additionalFilters.add(filter);
        if (!additionalFiltersSet) {
            additionalFiltersSet = true;
            setFilter(row -> additionalFilters.stream().allMatch(f -> f.acceptRow(getModel().getColumns(), row)));
        } else if (refresh) {
            refreshFilter();
        }
    }

    /** Drops the filters added; refreshes the rows where asked. */
    public void clearAdditionalFilters(boolean refresh) {
        additionalFilters.clear();
        if (refresh) {
            refreshFilter();
        }
    }

    public void setFilter(Predicate<? super T> filter) {
        Selection selection = storeSelection();
        getModel().setFilter(filter);
        selection.restoreSelection();
    }

    /** Shows the rows given (filtered and sorted as the table is). */
    public void setData(java.util.Collection<? extends T> data) {
        getModel().setData(data);
    }

    /**
     * Gives the table a popup menu, shown on a right click; the click selects the row under the mouse
     * where it is not selected yet.
     */
    public javax.swing.JPopupMenu addPopup2Table() {
        javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }

            private void show(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    int row = rowAtPoint(e.getPoint());
                    if (row >= 0 && !isRowSelected(row)) {
                        setRowSelectionInterval(row, row);
                    }
                    popup.show(AbstractCustomizableTable.this, e.getX(), e.getY());
                }
            }
        });
        return popup;
    }

    /** Adds the items every table's popup has: select all rows. */
    public void addCommonsMenuItems(javax.swing.JPopupMenu popup) {
        javax.swing.JMenuItem selectAll = new com.calnobex.commons.gui.locale.LocalizedMenuItem(
                new com.calnobex.commons.localization.stringkey.CommonsStringKey("SelectAll"));
        selectAll.addActionListener(e -> selectAll());
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        popup.add(selectAll);
    }

    /**
     * Empties the table.
     */
    public void clear() {
        clearSelection();
        getModel().setData(null);
    }

    public T getSelectedRowValue() {
        return getModel().getRow(getSelectedRow());
    }

    /** @return the text of a cell as it is copied and exported: its column's clipboard text of the row */
    @SuppressWarnings("unchecked")
    public String getClipboardText(int row, int column) {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        T value = getModel().getRow(row);
        if (tableColumn instanceof CustomizableTableColumn && ((CustomizableTableColumn<?, ?>) tableColumn).isUseToClipboardWithRenderer()) {
            Component shown = prepareRenderer(getCellRenderer(row, column), row, column);
            if (shown instanceof javax.swing.JLabel) {
                String text = ((javax.swing.JLabel) shown).getText();
                return text == null ? "" : text;
            }
        }
        if (tableColumn instanceof CustomizableTableColumn && value != null) {
            String text = ((CustomizableTableColumn<T, ?>) tableColumn).convertToClipboardString(value);
            return text == null ? "" : text;
        }
        Object cell = getValueAt(row, column);
        return cell == null ? "" : cell.toString();
    }

    public List<T> getSelectedRowsValue() {
        List<T> values = new ArrayList<>();
        for (int row : getSelectedRows()) {
            T value = getModel().getRow(row);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public void selectFirstRow() {
        if (getRowCount() > 0) {
            setRowSelectionInterval(0, 0);
            scrollRectToVisible(getCellRect(0, 0, true));
        }
    }

    public boolean scrollToRow(T value) {
        return scrollToRow((Predicate<T>) row -> row != null && row.equals(value));
    }

    /**
     * Selects the first row the predicate accepts and scrolls to it.
     *
     * @return whether such a row is shown
     */
    public boolean scrollToRow(Predicate<T> predicate) {
        for (T row : getModel().getAllRowsInTable()) {
            // the row's index in the table: a grouped table shows group rows among them
            int i = predicate.test(row) ? getModel().indexOf(row) : -1;
            if (i >= 0) {
                setRowSelectionInterval(i, i);
                Rectangle rect = getCellRect(i, 0, true);
                scrollRectToVisible(rect);
                return true;
            }
        }
        return false;
    }

    /** Selects the rows of the given values, and no others. */
    public void setSelectedValues(T[] values) {
        new Selection(java.util.Arrays.asList(values)).restoreSelection();
    }

    /** Shows the rows again after their values changed, keeping the selected rows selected. */
    public void refreshView() {
        refreshFilter();
    }

    public Selection storeSelection() {
        return new Selection(getSelectedRowsValue());
    }

    /**
     * The rows selected at one time, to select again after the table's rows changed.
     */
    @Override
    protected void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        paintHighlightGrid(g);
        paintEmptyRows(g);
    }

    /** Draws the grid of the highlighted rows over the table; the table's own grid lines are all it has by default. */
    public void paintHighlightGrid(java.awt.Graphics g) {
    }

    /** Draws empty rows below the last one, down the visible area; by default there are none. */
    protected void paintEmptyRows(java.awt.Graphics g) {
    }

    public class Selection {
        private final List<T> values;

        private Selection(List<T> values) {
            this.values = values;
        }

        public List<T> getValues() {
            return values;
        }

        public void restoreSelection() {
            ListSelectionModel selectionModel = getSelectionModel();
            selectionModel.setValueIsAdjusting(true);
            clearSelection();
            for (T value : values) {
                int row = getModel().indexOf(value);
                if (row >= 0) {
                    addRowSelectionInterval(row, row);
                }
            }
            selectionModel.setValueIsAdjusting(false);
        }
    }

    /**
     * Draws a value as its column shows it as text, aligned as its column type wants.
     */
    private static class ColumnCellRenderer extends DefaultTableCellRenderer {
        private final CustomizableTableColumn<?, ?> column;

        ColumnCellRenderer(CustomizableTableColumn<?, ?> column) {
            this.column = column;
            float align = column.getColumnType().getAlign();
            setHorizontalAlignment(align >= 1f ? RIGHT : align > 0f ? CENTER : LEFT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            return super.getTableCellRendererComponent(table, column.toClipboard(value), isSelected, hasFocus, row, col);
        }
    }
}
