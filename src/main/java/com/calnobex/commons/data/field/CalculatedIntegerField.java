package com.calnobex.commons.data.field;

/**
 * A field whose Integer value is worked out from the object each time it is read.
 */
public abstract class CalculatedIntegerField<R> extends Field<R, Integer> {

    public CalculatedIntegerField(String name) {
        super(name);
    }

    @Override
    public abstract Integer getObject(R object);
}
