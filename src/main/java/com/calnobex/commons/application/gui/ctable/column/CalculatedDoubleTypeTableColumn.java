/*
 * Fixes a calculated column's value type to Double. Each constructor passes the Double elemental
 * type up and uses NUMBER where no type is given, and a subclass works each row's value out in
 * getValueAt.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column of Double values, right aligned.
 */
public abstract class CalculatedDoubleTypeTableColumn<T> extends CalculatedTypeTableColumn<T, Double> {

    /**
     * A null identifier makes the column take its subclass's class name as identifier, so two
     * instances of one subclass share it.
     */
    protected CalculatedDoubleTypeTableColumn(StringKey name) {
        super(ElementalType.getType(Double.class), name, null, ColumnType.NUMBER);
    }

    protected CalculatedDoubleTypeTableColumn(StringKey name, IColumnType type) {
        super(ElementalType.getType(Double.class), name, null, type);
    }

    protected CalculatedDoubleTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(Double.class), name, identifier, ColumnType.NUMBER);
    }

    protected CalculatedDoubleTypeTableColumn(StringKey name, String identifier, IColumnType type) {
        super(ElementalType.getType(Double.class), name, identifier, type);
    }

    /**
     * Answers Double.class directly, narrowing the inherited version that reads the class from the
     * elemental type.
     */
    @Override
    public Class<Double> getColumnClass() {
        return Double.class;
    }
}
