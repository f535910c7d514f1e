package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A filter condition on one column's values (contains, equals, less than...): it tells whether a
 * value matches the text the user entered, and gives the component to enter that text.
 */
public abstract class Operation<T> {

    private final String name;
    private final StringKey description;

    protected Operation(String name, StringKey description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public StringKey getDescription() {
        return description;
    }

    /**
     * @return true when the value of the given type matches the entered text
     */
    public abstract boolean accept(ElementalType<T> type, T value, String text);

    /**
     * @return the component the condition's text is entered in; null where the column's own editor
     *         is used
     */
    public ValueFieldEditComponent getEditComponent() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
