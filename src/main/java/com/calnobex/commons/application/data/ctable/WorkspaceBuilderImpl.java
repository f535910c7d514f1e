package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a table view: its columns in order, then the column its rows are sorted by.
 */
public class WorkspaceBuilderImpl {

    private final List<IColumnsProperty> columns = new ArrayList<>();
    private String sortingColumn;
    private boolean ascending = true;
    private boolean autoResize;

    public WorkspaceBuilderImpl addColumn(String identifier) {
        columns.add(new ColumnsPropertyImpl(identifier));
        return this;
    }

    public WorkspaceBuilderImpl addColumn(String identifier, int width) {
        columns.add(new ColumnsPropertyImpl(identifier, width));
        return this;
    }

    /** Adds a column whose width the table chooses. */
    public WorkspaceBuilderImpl addAutoColumn(String identifier) {
        return addColumn(identifier);
    }

    /** Whether the table's columns are resized to fill its width. */
    public WorkspaceBuilderImpl setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
        return this;
    }

    public WorkspaceBuilderImpl setSortingColumn(String identifier) {
        this.sortingColumn = identifier;
        return this;
    }

    public WorkspaceBuilderImpl setAscending(boolean ascending) {
        this.ascending = ascending;
        return this;
    }

    public IWorkspace create() {
        WorkspaceImpl workspace = new WorkspaceImpl(columns, true, sortingColumn, ascending, null);
        workspace.setAutoResize(autoResize);
        return workspace;
    }
}
