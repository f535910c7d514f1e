/*
 * Holds one table column's identifier and width. The identifier can be renamed in place through
 * replace, while the width is fixed when the object is made.
 */
package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;

public class ColumnsPropertyImpl implements IColumnsProperty {

    private String columnIdentifier;
    private final int width;

    public ColumnsPropertyImpl(String columnIdentifier) {
        // A column made without a width gets 0.
        this(columnIdentifier, 0);
    }

    public ColumnsPropertyImpl(String columnIdentifier, int width) {
        this.columnIdentifier = columnIdentifier;
        this.width = width;
    }

    @Override
    public String getColumnIdentifier() {
        return columnIdentifier;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void replace(String oldIdentifier, String newIdentifier) {
        // Renames only when the current identifier equals oldIdentifier, so a null identifier is
        // never renamed and a null oldIdentifier matches nothing.
        if (columnIdentifier != null && columnIdentifier.equals(oldIdentifier)) {
            columnIdentifier = newIdentifier;
        }
    }
}
