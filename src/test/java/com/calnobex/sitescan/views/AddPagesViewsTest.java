/*
 * Checks two views with no controller behind them: duplicate removal in the add-page text area,
 * and the tick column of the not-found URL table. The table is driven through its own selectAll
 * and setValueAt, and the selection is read back from its selectable model.
 */
package com.calnobex.sitescan.views;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SelectNotFoundedUrlsTable;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Adding pages by hand; the typed paths lose their repeats, and the URLs the crawler didn't find are
 * offered with a tick each.
 */
public class AddPagesViewsTest {

    @Test
    public void addPagesDropsRepeatedPathsAndOffersNotFoundUrls() throws Exception {
        SiteScanAddPagePanelView addPageView = new SiteScanAddPagePanelView(null);
        // There are five lines with /a.html three times; given /a.html, its later repeats go while
        // its first copy and the order of the other lines stay.
        addPageView.getPagePathsTextArea().setText("/a.html\n/b.html\n/a.html\n/c.html\n/a.html");
        addPageView.getPagePathsTextArea().removeDuplicatedLines(Collections.singletonList("/a.html"));
        assertEquals("/a.html\n/b.html\n/c.html", addPageView.getPagePathsTextArea().getText());

        SiteScanNotFoundedPanelView notFoundView = new SiteScanNotFoundedPanelView();
        SelectNotFoundedUrlsTable table = notFoundView.getSelectNotFoundedUrlsTable();
        SelectableTableModel<UnicodeURL> model = (SelectableTableModel<UnicodeURL>) table.getCustomizibleTableModel();
        UnicodeURL missing1 = new UnicodeURL("http://site.test/missing1.html");
        UnicodeURL missing2 = new UnicodeURL("http://site.test/missing2.html");
        model.setData(Arrays.asList(missing1, missing2));
        table.selectAll(true);
        assertEquals(Arrays.asList(missing1, missing2), model.getSelectedRecords());

        // Column 0 holds the tick; clearing row 0 leaves only the second URL selected.
        table.setValueAt(false, 0, 0);
        assertEquals(Collections.singletonList(missing2), model.getSelectedRecords());
        // Clearing every tick leaves an empty selection, not null.
        table.selectAll(false);
        assertEquals(Collections.emptyList(), model.getSelectedRecords());
    }
}
