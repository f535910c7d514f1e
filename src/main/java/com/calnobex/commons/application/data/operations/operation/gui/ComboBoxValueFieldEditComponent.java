package com.calnobex.commons.application.data.operations.operation.gui;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/** Chooses one of a type's values for a filter condition; the choice is entered as the value's stored text. */
public class ComboBoxValueFieldEditComponent<T> extends JComboBox<T> implements ValueFieldEditComponent {
    private final ElementalType<T> type;

    @SuppressWarnings("unchecked")
    public ComboBoxValueFieldEditComponent(ElementalType<T> type, ListCellRenderer<? super T> renderer, List<T> values, T defaultValue) {
        super(new DefaultComboBoxModel<>((T[]) values.toArray()));
        this.type = type;
        setRenderer(renderer);
        setSelectedItem(defaultValue);
    }

    /** The chosen value as the condition's text. */
    @SuppressWarnings("unchecked")
    public String getText() {
        try {
            return type.serialize((T) getSelectedItem());
        } catch (IOException e) {
            return null;
        }
    }
}
