package com.calnobex.commons.gui.ctable.quicksearch;

import javax.swing.JTextField;

/** A search text field whose options, where it has any, are in its popup menu. */
public class SearchFieldWithPopup extends JTextField {

    public SearchFieldWithPopup(int columns) {
        super(columns);
    }
}
