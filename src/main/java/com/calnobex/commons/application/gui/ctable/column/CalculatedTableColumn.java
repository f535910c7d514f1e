package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A column whose value is worked out from the row object, not read from a field.
 */
public abstract class CalculatedTableColumn<T, V> extends CustomizableTableColumn<T, V> {

    protected CalculatedTableColumn(StringKey name) {
        super(name);
    }

    protected CalculatedTableColumn(StringKey name, String identifier) {
        super(name, identifier);
    }

    protected CalculatedTableColumn(StringKey name, IColumnType type) {
        super(name, type);
    }

    protected CalculatedTableColumn(StringKey name, String identifier, IColumnType type) {
        super(name, identifier, type);
    }
}
