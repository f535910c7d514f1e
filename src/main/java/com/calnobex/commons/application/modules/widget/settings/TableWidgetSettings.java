package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings of a widget that shows a table: the columns shown, the column the rows are sorted by,
 * how many rows at most, and the workspace (saved filter) the rows are taken through.
 *
 * @param <WC> the widget's column type
 */
public class TableWidgetSettings<WC extends WidgetColumn> extends TitledWidgetSettings {
    private List<WC> visibleColumns;
    private WC sortingColumn;
    private boolean sortingAsc = true;
    private boolean limitSizeSelected = true;
    private int limitSize = 100;
    private Long workspaceId;

    public TableWidgetSettings(WidgetType type, WC[] columns) {
        super(type);
        this.visibleColumns = new ArrayList<>(Arrays.asList(columns));
        this.sortingColumn = columns.length > 0 ? columns[0] : null;
    }

    public List<WC> getVisibleColumns() {
        return visibleColumns;
    }

    public void setVisibleColumns(List<WC> visibleColumns) {
        this.visibleColumns = visibleColumns;
    }

    public WC getSortingColumn() {
        return sortingColumn;
    }

    public void setSortingColumn(WC sortingColumn) {
        this.sortingColumn = sortingColumn;
    }

    public boolean isSortingAsc() {
        return sortingAsc;
    }

    public void setSortingAsc(boolean sortingAsc) {
        this.sortingAsc = sortingAsc;
    }

    public boolean isLimitSizeSelected() {
        return limitSizeSelected;
    }

    public void setLimitSizeSelected(boolean limitSizeSelected) {
        this.limitSizeSelected = limitSizeSelected;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public Long getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(Long workspaceId) {
        this.workspaceId = workspaceId;
    }
}
