package com.calnobex.commons.gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a note in its cell: a double click opens the text for editing, Enter keeps it.
 */
public class NotesCellEditor extends DefaultCellEditor {

    public NotesCellEditor() {
        super(new JTextField());
        setClickCountToStart(2);
    }
}
