package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;

import java.util.function.Function;

/**
 * A condition on a value that is tested on a part of it: the value is turned into that part, then
 * the condition for the part's type is applied.
 *
 * @param <A> the value's type
 * @param <B> the part's type
 */
public class TransformOperation<A, B> extends Operation<A> {
    private final Function<A, B> transform;
    private final ElementalType<B> type;
    private final Operation<B> operation;

    public TransformOperation(Function<A, B> transform, ElementalType<B> type, Operation<B> operation) {
        super(operation.getName(), operation.getDescription());
        this.transform = transform;
        this.type = type;
        this.operation = operation;
    }

    @Override
    public boolean accept(ElementalType<A> valueType, A value, String text) {
        return operation.accept(type, value == null ? null : transform.apply(value), text);
    }

    @Override
    public ValueFieldEditComponent getEditComponent() {
        return operation.getEditComponent();
    }
}
