package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTreeTableModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A customizable table whose rows may be shown grouped under the values of a column: where its model is a
 * {@link CustomizibleTreeTableModel}, a group row stands above the rows of each value, and a click on it expands
 * or collapses the group.
 */
public class CustomizableTreeTable<T> extends AbstractCustomizableTable<T> {

    private final boolean groupable;
    private final DefaultTableCellRenderer groupRenderer = new DefaultTableCellRenderer();

    public CustomizableTreeTable(boolean customizable) {
        this(customizable, false);
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable) {
        this(customizable, groupable, groupable ? new CustomizibleTreeTableModel<T>() : new CustomizibleTableModel<T>());
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable, CustomizibleTableModel<T> model) {
        super(customizable, model);
        this.groupable = groupable;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (e.getButton() == MouseEvent.BUTTON1 && getGroupNode(row) != null) {
                    Selection selection = storeSelection();
                    getTreeTableModel().toggleGroup(row);
                    selection.restoreSelection();
                }
            }
        });
    }

    /** @return the grouping model, or null where the table's model groups no rows */
    @SuppressWarnings("unchecked")
    private CustomizibleTreeTableModel<T> getTreeTableModel() {
        return getModel() instanceof CustomizibleTreeTableModel ? (CustomizibleTreeTableModel<T>) getModel() : null;
    }

    private CustomTreeNode getGroupNode(int row) {
        return getTreeTableModel() != null ? getTreeTableModel().getGroupNode(row) : null;
    }

    /** Draws a group row as its value with the count of its rows, in the first column; its other cells are empty. */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        CustomTreeNode group = getGroupNode(row);
        if (group == null) {
            return super.prepareRenderer(renderer, row, column);
        }
        String text = column != 0 ? "" : (getTreeTableModel().isExpanded(group) ? "\u25BE " : "\u25B8 ")
                + group.getRowElement() + " (" + group.getChildCount() + ")";
        Component component = groupRenderer.getTableCellRendererComponent(this, text, isRowSelected(row), false, row, column);
        component.setFont(getFont().deriveFont(Font.BOLD));
        return component;
    }

    /** A group row is copied and exported as its group's label, in the first column. */
    @Override
    public String getClipboardText(int row, int column) {
        CustomTreeNode group = getGroupNode(row);
        return group == null ? super.getClipboardText(row, column) : column != 0 ? "" : String.valueOf(group.getRowElement());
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

    /** Expands or collapses every group. */
    public void expandAll(boolean expand) {
        if (getTreeTableModel() != null) {
            Selection selection = storeSelection();
            getTreeTableModel().expandAll(expand);
            selection.restoreSelection();
        }
    }

    /** @return the groups a row stands under, outermost first; none where the rows are not grouped */
    public java.util.List<String> getParentsForRow(int row) {
        java.util.List<String> parents = new java.util.ArrayList<>();
        CustomTreeNode node = getTreeTableModel() != null ? getTreeTableModel().getNode(row) : null;
        if (node != null && node.isLeaf()) {
            parents.add(String.valueOf(((CustomTreeNode) node.getParent()).getRowElement()));
        }
        return parents;
    }

    /**
     * Groups the rows by a column's values: each value's rows under its group row, the values in order (where
     * the model groups no rows, rows of one value come together); a null column shows the rows as a plain list
     * again, in the order of the table's workspace (or as given).
     */
    public void groupBy(String columnIdentifier, boolean asc) {
        Selection selection = storeSelection();
        com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn<? super T, ?> column =
                columnIdentifier != null ? getModel().getColumn(columnIdentifier) : null;
        if (getTreeTableModel() != null) {
            getTreeTableModel().groupBy(column, asc);
        }
        if (column != null) {
            if (getTreeTableModel() == null) {
                getModel().sort(column, asc);
            }
        } else {
            com.calnobex.commons.data.table.api.IWorkspace workspace = getWorkspace();
            getModel().sort(workspace != null && workspace.getOrderColumn() != null ? getModel().getColumn(workspace.getOrderColumn()) : null,
                    workspace == null || workspace.isAsc());
        }
        selection.restoreSelection();
    }
}
