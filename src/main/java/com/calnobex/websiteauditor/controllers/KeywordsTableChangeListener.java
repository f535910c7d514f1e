/*
 * Whenever the keywords table model changes, sends every row the table shows to the panel's
 * keyword listeners through AllKeywordsPanelController's static notifyKeywordSelectionListeners.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Hands the keywords the keywords table shows on to the panel's keyword listeners each time the table changes. */
class KeywordsTableChangeListener implements TableModelListener {
    private final AllKeywordsPanelController controller;
    private final CustomizibleTableModel<HTMLPageKeywordInfo> model;

    KeywordsTableChangeListener(AllKeywordsPanelController controller, CustomizibleTableModel<HTMLPageKeywordInfo> model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Every model event, even a single cell update, resends the whole row list; the rows go
        // into a new ArrayList, so a listener holding that list is not affected by later changes
        // to the table's own row list.
        AllKeywordsPanelController.notifyKeywordSelectionListeners(controller, new ArrayList<>(model.getAllRowsInTable()));
    }
}
