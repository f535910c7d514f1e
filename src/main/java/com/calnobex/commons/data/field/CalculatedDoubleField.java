package com.calnobex.commons.data.field;

/**
 * A field whose Double value is worked out from the object each time it is read.
 */
public abstract class CalculatedDoubleField<R> extends Field<R, Double> {

    public CalculatedDoubleField(String name) {
        super(name);
    }

    @Override
    public abstract Double getObject(R object);
}
