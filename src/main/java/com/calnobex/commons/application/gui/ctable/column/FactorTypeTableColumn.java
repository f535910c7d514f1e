/*
 * Shows one factor field of a row. The field's factor type supplies both the header name and the
 * column class, and the cells are never editable. A flag that is true unless cleared is kept for
 * callers deciding whether the column follows factor choice.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/**
 * A column showing one collected factor of its rows, named after the factor.
 */
public class FactorTypeTableColumn<T, V> extends FieldTableColumn<T, V> {

    private boolean connectWithFactors = true;

    public FactorTypeTableColumn(CompositPopularityMapField<T, V> field) {
        this(field, ColumnType.TEXT);
    }

    public FactorTypeTableColumn(CompositPopularityMapField<T, V> field, IColumnType type) {
        // Passes false as modifiable, so cells stay read-only; the field's key becomes the
        // identifier.
        super(field, new CommonsStringKey(field.getFactorType().getName()), false, type);
    }

    @SuppressWarnings("unchecked")
    public CompositPopularityMapField<T, V> getFactorField() {
        // The cast holds because each constructor stores a CompositPopularityMapField as the
        // field.
        return (CompositPopularityMapField<T, V>) getField();
    }

    /**
     * @return whether the column shows and hides with the factors chosen for collection
     */
    public boolean isConnectWithFactors() {
        return connectWithFactors;
    }

    public FactorTypeTableColumn<T, V> setConnectWithFactors(boolean connectWithFactors) {
        this.connectWithFactors = connectWithFactors;
        return this;
    }

    @Override
    public Class<?> getColumnClass() {
        Class<?> type = getFactorField().getFactorType().getFieldType();
        return type != null ? type : Object.class;
    }
}
