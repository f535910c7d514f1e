/*
 * Base of the number fields: a formatted text field driven by the given format and sized for about
 * eight characters.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;

/** Enters a number for a filter condition. */
public abstract class NumberValueFieldEditComponent extends JFormattedTextField implements ValueFieldEditComponent {

    protected NumberValueFieldEditComponent(NumberFormat format) {
        super(format);
        setColumns(8);
    }
}
