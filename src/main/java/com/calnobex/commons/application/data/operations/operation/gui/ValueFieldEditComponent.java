package com.calnobex.commons.application.data.operations.operation.gui;

/**
 * The component a filter condition's value is entered in.
 */
public interface ValueFieldEditComponent {
}
