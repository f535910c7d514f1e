package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.CustomTreeNode;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TableModelEvent;

/**
 * The model of a table whose rows may be grouped. Where auto selection is on, the table selects the
 * first row once data is set. Grouped by a column, each of its values shows as a group row (a node holding
 * the value's text) with the rows of that value under it: the groups in the column's order, the rows in the
 * table's; a collapsed group hides its rows. A group row has no row element ({@link #getRow} gives null).
 */
public class CustomizibleTreeTableModel<T> extends CustomizibleTableModel<T> {
    private boolean autoSelected = true;
    private CustomizableTableColumn<? super T, ?> groupColumn;
    private boolean groupAsc = true;
    private final Set<Object> collapsedGroups = new HashSet<>();
    private List<CustomTreeNode> shownNodes = new ArrayList<>();
    private List<T> groupedRows = new ArrayList<>();
    private CustomTreeNode rootNode = new CustomTreeNode(null);

    public boolean isAutoSelected() {
        return autoSelected;
    }

    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }

    /** Groups the rows by the column's values, the groups ascending or not; a null column shows the plain list. */
    public void groupBy(CustomizableTableColumn<? super T, ?> column, boolean asc) {
        groupColumn = column;
        groupAsc = asc;
        collapsedGroups.clear();
        refresh();
    }

    /** Expands or collapses every group. */
    public void expandAll(boolean expand) {
        collapsedGroups.clear();
        if (!expand) {
            shownNodes.stream().filter(node -> !node.isLeaf()).forEach(node -> collapsedGroups.add(node.getRowElement()));
        }
        fireTableDataChanged();
    }

    /** Expands the group shown at the row where it is collapsed, and collapses it where not. */
    public void toggleGroup(int row) {
        CustomTreeNode group = getGroupNode(row);
        if (group != null && !collapsedGroups.remove(group.getRowElement())) {
            collapsedGroups.add(group.getRowElement());
        }
        fireTableDataChanged();
    }

    public boolean isExpanded(CustomTreeNode group) {
        return !collapsedGroups.contains(group.getRowElement());
    }

    /** @return the node shown at the row: a group or a row of data; null where the rows are not grouped */
    public CustomTreeNode getNode(int row) {
        return groupColumn != null && row >= 0 && row < shownNodes.size() ? shownNodes.get(row) : null;
    }

    /** @return the root of the groups, each holding its rows in the table's order; no groups where the rows are not grouped */
    public CustomTreeNode getRootNode() {
        return rootNode;
    }

    /** @return the group shown at the row, or null where the row is a row of data */
    public CustomTreeNode getGroupNode(int row) {
        CustomTreeNode node = getNode(row);
        return node != null && !node.isLeaf() ? node : null;
    }

    @Override
    public void fireTableChanged(TableModelEvent e) {
        // the rows were filtered or sorted again, or the groups opened or closed: place them under their groups
        if (e.getLastRow() == Integer.MAX_VALUE) {
            buildGroups();
        }
        super.fireTableChanged(e);
    }

    private void buildGroups() {
        shownNodes = new ArrayList<>();
        groupedRows = new ArrayList<>();
        rootNode = new CustomTreeNode(null);
        if (groupColumn == null) {
            return;
        }
        List<T> rows = new ArrayList<>(super.getAllRowsInTable());
        Comparator<T> comparator = groupColumn::compareRecord;
        rows.sort(groupAsc ? comparator : comparator.reversed());
        CustomTreeNode root = rootNode;
        Map<String, CustomTreeNode> groups = new LinkedHashMap<>();
        for (T row : rows) {
            groups.computeIfAbsent(groupColumn.convertToString(row), value -> {
                CustomTreeNode group = new CustomTreeNode(value);
                root.add(group);
                return group;
            }).add(new CustomTreeNode(row));
        }
        for (CustomTreeNode group : groups.values()) {
            shownNodes.add(group);
            for (int i = 0; i < group.getChildCount(); i++) {
                CustomTreeNode leaf = group.getChildAt(i);
                if (isExpanded(group)) {
                    shownNodes.add(leaf);
                }
                groupedRows.add(elementOf(leaf));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T elementOf(CustomTreeNode leaf) {
        return (T) leaf.getRowElement();
    }

    @Override
    public int getRowCount() {
        return groupColumn == null ? super.getRowCount() : shownNodes.size();
    }

    @Override
    public T getRow(int row) {
        if (groupColumn == null) {
            return super.getRow(row);
        }
        CustomTreeNode node = getNode(row);
        return node != null && node.isLeaf() ? elementOf(node) : null;
    }

    @Override
    public int indexOf(T value) {
        if (groupColumn == null) {
            return super.indexOf(value);
        }
        for (int row = 0; row < shownNodes.size(); row++) {
            if (shownNodes.get(row).isLeaf() && java.util.Objects.equals(elementOf(shownNodes.get(row)), value)) {
                return row;
            }
        }
        return -1;
    }

    /** @return the rows shown or under a collapsed group, in the order of their groups where grouped */
    @Override
    public List<T> getAllRowsInTable() {
        return groupColumn == null ? super.getAllRowsInTable() : Collections.unmodifiableList(groupedRows);
    }
}
