/*
 * Puts a caller-supplied list table into a scroll pane that fills the panel, limits it to one
 * selected row and hands it back through the getter.
 */
package com.calnobex.websiteauditor.views.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The list of a page part's elements (its links, its bold texts...) in the part's pane.
 */
public class HTMLListParameterListPanelView extends LocalizedPanel {
    private final HTMLListParameterListTable<?> htmlListParameterListTable;

    public HTMLListParameterListPanelView(Controller controller, HTMLListParameterListTable<?> table) {
        super(new BorderLayout());
        this.htmlListParameterListTable = table;
        // This changes the caller's table itself, so at most one row can be selected anywhere that
        // table is used.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * The getter returns the same table that was passed in, with a raw type instead of the
     * wildcard type of the field.
     */
    public HTMLListParameterListTable getHtmlListParameterListTable() {
        return htmlListParameterListTable;
    }
}
