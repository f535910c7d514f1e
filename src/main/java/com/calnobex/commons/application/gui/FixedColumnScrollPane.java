/*
 * Puts a table in a scroll pane, with as-needed scroll bars by default.
 */
package com.calnobex.commons.application.gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The scroll pane of the application's tables. */
public class FixedColumnScrollPane extends JScrollPane {

    public FixedColumnScrollPane(JTable table) {
        this(table, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public FixedColumnScrollPane(JTable table, int verticalPolicy, int horizontalPolicy) {
        super(table, verticalPolicy, horizontalPolicy);
        // Stretches the table to the viewport's height, so the area below the rows of a short
        // table is painted and takes events as part of the table.
        table.setFillsViewportHeight(true);
    }
}
