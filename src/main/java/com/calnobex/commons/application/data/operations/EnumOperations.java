/*
 * Offers two conditions on a column of enum-like values, equals and does-not-equal, both decided
 * by matches. matches compares the entered text with the value's serialized form and with its
 * toString, ignoring case. The class also builds the editors: a combo box of the type's enum
 * constants, drawn with the stored renderer and preselecting the default, or a plain text field.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ComboBoxValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.StringValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ListCellRenderer;

/**
 * The filter conditions of a column of enumeration values: the value is, or is not, the one chosen
 * (as its stored form, ignoring case). The renderer shows the values to choose from.
 */
public class EnumOperations<E> extends Operations<E> {

    private final ElementalType<E> type;
    private final ListCellRenderer<?> renderer;
    private final E defaultValue;

    private final Operation<E> equalsOperation = new Operation<E>("equals", new StringKey("Equals")) {
        @Override
        public boolean accept(ElementalType<E> valueType, E value, String text) {
            return matches(value, text);
        }
    };

    /**
     * The exact negation of matches: a null value with empty text fails it, and a non-null value
     * with null text passes.
     */
    private final Operation<E> notEqualsOperation = new Operation<E>("notEquals", new StringKey("Does not equal")) {
        @Override
        public boolean accept(ElementalType<E> valueType, E value, String text) {
            return !matches(value, text);
        }
    };

    public EnumOperations(ElementalType<E> type) {
        this(type, new DefaultListCellRenderer(), null);
    }

    public EnumOperations(ElementalType<E> type, ListCellRenderer<?> renderer, E defaultValue) {
        this.type = type;
        this.renderer = renderer;
        this.defaultValue = defaultValue;
    }

    private boolean matches(E value, String text) {
        // A null value matches only null or empty text, and a non-null value never matches null
        // text.
        if (value == null || text == null) {
            return value == null && (text == null || text.isEmpty());
        }
        String stored;
        try {
            stored = type.serialize(value);
        } catch (java.io.IOException e) {
            // If serialization fails, the stored form falls back to toString, so the comparison
            // below tests the same string twice.
            stored = String.valueOf(value);
        }
        // Example: a value whose serialized form is "HTML" matches the text "html" by either form.
        return text.equalsIgnoreCase(stored) || text.equalsIgnoreCase(String.valueOf(value));
    }

    public ElementalType<E> getType() {
        return type;
    }

    public ListCellRenderer<?> getRenderer() {
        return renderer;
    }

    public E getDefaultValue() {
        return defaultValue;
    }

    /** A choice of the type's values (an enum's constants), for conditions on the whole value. */
    @SuppressWarnings("unchecked")
    public ValueFieldEditComponent getEditEnumerateComponent() {
        // getEnumConstants gives null when the field class isn't an enum, and the combo box then
        // has no items.
        E[] values = type.getFieldClass().getEnumConstants();
        // Unchecked cast: the renderer was stored as ListCellRenderer<?> and is assumed to accept
        // E.
        return new ComboBoxValueFieldEditComponent<>(type, (ListCellRenderer<? super E>) renderer,
                values == null ? List.of() : Arrays.asList(values), defaultValue);
    }

    /** A text field, for conditions on part of the value's text (contains...). */
    public ValueFieldEditComponent getEditStringEnumerateComponent() {
        return new StringValueFieldEditComponent();
    }

    @Override
    public List<Operation<E>> getAvailableOperations() {
        // A new fixed-size list each call, holding the same two operation instances.
        return Arrays.asList(equalsOperation, notEqualsOperation);
    }
}
