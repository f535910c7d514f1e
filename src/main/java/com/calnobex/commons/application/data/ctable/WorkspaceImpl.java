/*
 * Describes one table view: its columns in order, whether rows can be sorted, the sort column and
 * direction, a fixed column, an auto-resize flag and a row filter owned by the view. Columns are
 * copied into a private list at construction. getColumnProperties wraps that list live, so its
 * size and iteration follow the view's own list.
 */
package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnProperties;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkspaceImpl implements IWorkspace {

    private final List<IColumnsProperty> columns;
    private final boolean sortable;
    private String orderColumn;
    private boolean asc;
    private final String fixedColumn;
    /**
     * Each view owns its own filter, starting empty and joined by AND. getFilter returns this same
     * instance every time, so listeners added to it stay attached.
     */
    private final CompositeTableRowFilterImpl filter = new CompositeTableRowFilterImpl();
    private boolean autoResize;

    public WorkspaceImpl(List<? extends IColumnsProperty> columns, boolean sortable, String orderColumn, boolean asc,
                         String fixedColumn) {
        // Later changes to the caller's list don't change the view's columns, but the column
        // objects are shared, so replace on one still renames it here.
        this.columns = new ArrayList<>(columns);
        this.sortable = sortable;
        this.orderColumn = orderColumn;
        this.asc = asc;
        this.fixedColumn = fixedColumn;
    }

    /** @return whether the table fits its columns to its width */
    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    @Override
    public IColumnProperties getColumnProperties() {
        return new IColumnProperties() {
            @Override
            public int size() {
                return columns.size();
            }

            @Override
            public Iterator<IColumnsProperty> iterator() {
                // The list's own iterator is returned, so calling its remove removes that column
                // from the view.
                return columns.iterator();
            }
        };
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }

    @Override
    public String getOrderColumn() {
        return orderColumn;
    }

    /**
     * Sort column and direction can change after construction, while sortable and fixedColumn
     * can't.
     */
    public void setSortColumnIdentifier(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    @Override
    public boolean isAsc() {
        return asc;
    }

    public void setAscending(boolean asc) {
        this.asc = asc;
    }

    @Override
    public String getFixedColumn() {
        return fixedColumn;
    }

    @Override
    public CompositeTableRowFilterImpl getFilter() {
        return filter;
    }
}
