package com.calnobex.sitescan.modules.customsearch.view.table;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.util.collection.ObservableList;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.function.BiConsumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The pages a custom search found, each with how many times the search matched it; the list fills as the
 * search runs. A row's button shows the places found on that page.
 */
public class CustomSearchResultTable extends CustomizableTable<CustomSearchResultItem> implements ClipboardOwner {

    private final CustomSearchActionRenderer countRenderer;

    public CustomSearchResultTable(ObservableList<CustomSearchResultItem> items) {
        super(new CustomSearchResultTableModel(items));
        addColumn(new CustomSearchUrlColumn());
        countRenderer = new CustomSearchActionRenderer(this);
        addColumn(new CalculatedLongTypeTableColumn<CustomSearchResultItem>(new WebsiteAuditorStringKey("Found"), "found") {
            @Override
            public Long getValueAt(CustomSearchResultItem item) {
                return item.getCount();
            }

            @Override
            public boolean isCellEditable(CustomSearchResultItem item) {
                return item != null;
            }
        }, countRenderer);
        items.addListener(() -> {
            if (SwingUtilities.isEventDispatchThread()) {
                getCustomizibleTableModel().setData(items);
            } else {
                SwingUtilities.invokeLater(() -> getCustomizibleTableModel().setData(items));
            }
        });
    }

    /** Sets what a row's button does (show the places found on the row's page). */
    public void setRowAction(BiConsumer<CustomSearchResultItem, JComponent> action) {
        countRenderer.setRowAction(action);
    }

    /** Ends the editing of a cell, where one is edited. */
    public void stopCellEditing() {
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }

    /** The rows copied to the clipboard need nothing done when other data replaces them. */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
