package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;

/**
 * A customizable table whose rows may be shown grouped under the values of a column.
 */
public class CustomizableTreeTable<T> extends AbstractCustomizableTable<T> {

    private final boolean groupable;

    public CustomizableTreeTable(boolean customizable) {
        this(customizable, false);
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable) {
        this(customizable, groupable, new CustomizibleTableModel<T>());
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable, CustomizibleTableModel<T> model) {
        super(customizable, model);
        this.groupable = groupable;
    }

    public boolean isGroupable() {
        return groupable;
    }

    /** @return the tree paths of the selected rows: the rows are leaves under the table's root */
    public java.util.List<javax.swing.tree.TreePath> getSelectedNodesPath() {
        java.util.List<javax.swing.tree.TreePath> paths = new java.util.ArrayList<>();
        CustomTreeNode root = new CustomTreeNode(null);
        for (T value : getSelectedRowsValue()) {
            CustomTreeNode node = new CustomTreeNode(value);
            root.add(node);
            paths.add(new javax.swing.tree.TreePath(node.getPath()));
        }
        return paths;
    }

    /** Expands or collapses every group; the rows are grouped by sorting, not under nodes, so every row always shows. */
    public void expandAll(boolean expand) {
    }

    /** @return the groups a row stands under, outermost first; the rows are grouped by sorting, not under nodes, so none */
    public java.util.List<String> getParentsForRow(int row) {
        return new java.util.ArrayList<>();
    }

    /**
     * Groups the rows by a column's values: rows of one value come together, the values in order; a null
     * column shows the rows as a plain list again, in the order of the table's workspace (or as given).
     */
    public void groupBy(String columnIdentifier, boolean asc) {
        Selection selection = storeSelection();
        com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn<? super T, ?> column =
                columnIdentifier != null ? getModel().getColumn(columnIdentifier) : null;
        if (column != null) {
            getModel().sort(column, asc);
        } else {
            com.calnobex.commons.data.table.api.IWorkspace workspace = getWorkspace();
            getModel().sort(workspace != null && workspace.getOrderColumn() != null ? getModel().getColumn(workspace.getOrderColumn()) : null,
                    workspace == null || workspace.isAsc());
        }
        selection.restoreSelection();
    }
}
