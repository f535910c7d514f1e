/*
 * Lays out a two-column table over a SelectableTableModel of URLs: a narrow tick column bound to
 * the model's selection, and a column that shows each URL itself. selectAll flips every row's tick
 * through the same model.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The URLs to add that the crawler didn't find on the site, each with a tick to add it anyway.
 */
public class SelectNotFoundedUrlsTable extends CustomizableTable<UnicodeURL> {

    public SelectNotFoundedUrlsTable() {
        super(false, new SelectableTableModel<UnicodeURL>());
        // The tick column is capped at 40 pixels so the URL column takes the rest of the width.
        addColumn(new SelectedTableColumn<>(new WebsiteAuditorStringKey("Add"), this)).setMaxWidth(40);
        addColumn(new UrlColumn(new WebsiteAuditorStringKey("URL")));
    }

    /**
     * Ticks every URL, or none.
     */
    public void selectAll(boolean select) {
        // The cast holds because the constructor always installs a SelectableTableModel.
        SelectableTableModel<UnicodeURL> model = (SelectableTableModel<UnicodeURL>) getCustomizibleTableModel();
        if (select) {
            model.selectAll();
        } else {
            model.deselectAll();
        }
    }

    private static class UrlColumn extends CalculatedUnicodeUrlTypeTableColumn<UnicodeURL> {
        UrlColumn(StringKey name) {
            super(name);
        }

        @Override
        public UnicodeURL getValueAt(UnicodeURL url) {
            // Each row is a URL, so the row object is itself the cell value.
            return url;
        }
    }
}
