/*
 * Fixes a calculated column's value type to Long. Each constructor passes the Long elemental type
 * up and uses NUMBER where no type is given, and a subclass works each row's value out in
 * getValueAt.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column of Long values, right aligned.
 */
public abstract class CalculatedLongTypeTableColumn<T> extends CalculatedTypeTableColumn<T, Long> {

    protected CalculatedLongTypeTableColumn(StringKey name) {
        super(ElementalType.getType(Long.class), name, null, ColumnType.NUMBER);
    }

    protected CalculatedLongTypeTableColumn(StringKey name, IColumnType type) {
        super(ElementalType.getType(Long.class), name, null, type);
    }

    protected CalculatedLongTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(Long.class), name, identifier, ColumnType.NUMBER);
    }

    protected CalculatedLongTypeTableColumn(StringKey name, String identifier, IColumnType type) {
        super(ElementalType.getType(Long.class), name, identifier, type);
    }

    /**
     * Answers Long.class directly, narrowing the inherited version that reads the class from the
     * elemental type.
     */
    @Override
    public Class<Long> getColumnClass() {
        return Long.class;
    }
}
