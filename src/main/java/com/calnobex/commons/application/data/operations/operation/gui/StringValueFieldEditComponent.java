package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.JTextField;

/** A text field for a filter condition's text. */
public class StringValueFieldEditComponent extends JTextField implements ValueFieldEditComponent {
}
