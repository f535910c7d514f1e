package com.calnobex.commons.data.field;

/**
 * A field whose String value is worked out from the object each time it is read.
 */
public abstract class CalculatedStringField<R> extends Field<R, String> {

    public CalculatedStringField(String name) {
        super(name);
    }

    @Override
    public abstract String getObject(R object);
}
