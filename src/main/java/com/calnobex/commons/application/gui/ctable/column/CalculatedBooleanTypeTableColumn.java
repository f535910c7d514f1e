/*
 * Fixes a calculated column's value type to Boolean, passing the elemental type for Boolean to the
 * superclass.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column of yes-or-no values.
 */
public abstract class CalculatedBooleanTypeTableColumn<T> extends CalculatedTypeTableColumn<T, Boolean> {

    protected CalculatedBooleanTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(Boolean.class), name, identifier);
    }

    /**
     * JTable picks its default renderer for Boolean, a check box, from this class unless the
     * column sets its own.
     */
    @Override
    public Class<Boolean> getColumnClass() {
        return Boolean.class;
    }
}
