package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * A field whose value of the given type is worked out from the object each time it is read.
 */
public abstract class CalculatedTypeField<R, T> extends Field<R, T> {

    private final ElementalType<T> type;

    public CalculatedTypeField(String name, ElementalType<T> type) {
        super(name);
        this.type = type;
    }

    public ElementalType<T> getType() {
        return type;
    }

    @Override
    public abstract T getObject(R object);
}
