/*
 * Fixes a calculated column's value type to String; a subclass works each row's text out in
 * getValueAt.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column of text values.
 */
public abstract class CalculatedStringTypeTableColumn<T> extends CalculatedTypeTableColumn<T, String> {

    /**
     * This and the next constructor pass no type, so the column gets TEXT, left aligned, from
     * CustomizableTableColumn.
     */
    protected CalculatedStringTypeTableColumn(StringKey name) {
        super(ElementalType.getType(String.class), name);
    }

    protected CalculatedStringTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(String.class), name, identifier);
    }

    /**
     * A null type here also becomes TEXT.
     */
    protected CalculatedStringTypeTableColumn(StringKey name, String identifier, IColumnType type) {
        super(ElementalType.getType(String.class), name, identifier, type);
    }

    @Override
    public Class<String> getColumnClass() {
        return String.class;
    }
}
