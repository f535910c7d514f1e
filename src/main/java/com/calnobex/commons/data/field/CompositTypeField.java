/*
 * Reads a value in two hops: first the bean from the record, then the value from that bean.
 */
package com.calnobex.commons.data.field;

/**
 * A field read through a bean that another field of the record holds.
 */
public class CompositTypeField<R, B, T> extends TypifiedField<R, T> {

    private final Field<R, B> beanField;
    private final Field<B, T> valueField;

    public CompositTypeField(Field<R, B> beanField, Field<B, T> valueField) {
        // Takes the inner field's name and no owner class, so this field is neither registered nor
        // stored.
        super(valueField.getName());
        this.beanField = beanField;
        this.valueField = valueField;
    }

    public Field<R, B> getBeanField() {
        return beanField;
    }

    public Field<B, T> getValueField() {
        return valueField;
    }

    @Override
    public T getObject(R object) {
        B bean = beanField.getObject(object);
        // A null bean yields null.
        return bean == null ? null : valueField.getObject(bean);
    }
}
