package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A column whose value is the row object itself (its renderer shows the whole row); rows are compared
 * by the column's {@link #compare} and shown as text by {@link #toString(Object)}.
 *
 * @param <T> the rows' type
 */
public abstract class IdentityTypeTableColumn<T> extends CalculatedTableColumn<T, T> {

    private final Class<T> rowClass;

    protected IdentityTypeTableColumn(Class<T> rowClass, StringKey name) {
        super(name);
        this.rowClass = rowClass;
    }

    @Override
    public T getValueAt(T row) {
        return row;
    }

    @Override
    public Class<?> getColumnClass() {
        return rowClass;
    }
}
