/*
 * Fixes a calculated column's value type to Integer. Each constructor passes the Integer elemental
 * type up and uses NUMBER where no type is given, and a subclass works each row's value out in
 * getValueAt.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column of Integer values, right aligned.
 */
public abstract class CalculatedIntegerTypeTableColumn<T> extends CalculatedTypeTableColumn<T, Integer> {

    protected CalculatedIntegerTypeTableColumn(StringKey name) {
        super(ElementalType.getType(Integer.class), name, null, ColumnType.NUMBER);
    }

    /**
     * A null type ends up as TEXT, left aligned, in CustomizableTableColumn.
     */
    protected CalculatedIntegerTypeTableColumn(StringKey name, IColumnType type) {
        super(ElementalType.getType(Integer.class), name, null, type);
    }

    protected CalculatedIntegerTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(Integer.class), name, identifier, ColumnType.NUMBER);
    }

    protected CalculatedIntegerTypeTableColumn(StringKey name, String identifier, IColumnType type) {
        super(ElementalType.getType(Integer.class), name, identifier, type);
    }

    /**
     * Narrows the inherited return type to Integer without consulting the elemental type.
     */
    @Override
    public Class<Integer> getColumnClass() {
        return Integer.class;
    }
}
