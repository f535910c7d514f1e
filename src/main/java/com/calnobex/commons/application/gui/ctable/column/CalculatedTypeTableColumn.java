/*
 * Adds to a calculated column the elemental type of its values, stored once at construction and
 * exposed through getElementalType. getColumnClass derives the column class from it, and the typed
 * subclasses override that with a fixed class.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A calculated column whose values are of a known elemental type.
 */
public abstract class CalculatedTypeTableColumn<T, V> extends CalculatedTableColumn<T, V> {

    private final ElementalType<V> elementalType;

    protected CalculatedTypeTableColumn(ElementalType<V> elementalType, StringKey name) {
        super(name);
        this.elementalType = elementalType;
    }

    protected CalculatedTypeTableColumn(ElementalType<V> elementalType, StringKey name, String identifier) {
        super(name, identifier);
        this.elementalType = elementalType;
    }

    protected CalculatedTypeTableColumn(ElementalType<V> elementalType, StringKey name, String identifier, IColumnType type) {
        super(name, identifier, type);
        this.elementalType = elementalType;
    }

    public ElementalType<V> getElementalType() {
        return elementalType;
    }

    @Override
    public Class<?> getColumnClass() {
        // A null elemental type gives Object.class rather than failing; otherwise the type's field
        // class is used.
        return elementalType != null ? elementalType.getFieldClass() : Object.class;
    }
}
