/*
 * Builds a customizable table with one URL column whose renderer and editor read each row's page
 * URL, then applies a view that shows that column and sorts on it. Three pages are loaded, one of
 * them marked trial. The test checks the file part shown in each sorted row and that the trial
 * page's URL text is not shown. It also checks that a stored selection follows its page when the
 * sort order is reversed.
 */
package com.calnobex.sitescan.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.UrlFileHomepageCellRenderer;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.gui.renderer.WAClickableFileUrlHomepageCellEditor;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The project's pages shown in a page table, by their file part, sorted by the view's order column;
 * pages beyond the licence's limit keep their URL hidden.
 */
public class PagesTableViewTest {

    /**
     * Finds no provider for any class, so the column, renderer and editor get null for whatever
     * they look up.
     */
    private static final ProviderFinder NO_PROVIDERS = new ProviderFinder() {
        @Override
        public <T> T getProvider(Class<T> providerClass) {
            return null;
        }
    };

    private static WebsiteAuditorPage page(String url, boolean trial) throws Exception {
        WebsiteAuditorPage page = new WebsiteAuditorPage(null, new UnicodeURL(url), ResourceType.HTML);
        page.setTrial(trial);
        return page;
    }

    private static String shownText(CustomizableTable<WebsiteAuditorPage> table, int row) {
        // Prepares the renderer the table would use for column 0 of that row, as painting does,
        // and reads the label's text; the cast requires the renderer component to be a JLabel.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).getText();
    }

    @Test
    public void pageTableShowsPagesSortedByUrlAndHidesTrialPages() throws Exception {
        CustomizableTable<WebsiteAuditorPage> table = new CustomizableTable<>(new CustomizibleTableModel<>());
        // The function maps a row index to that page's URL by looking up the model when called, so
        // it sees the data set later.
        WAClickableFileUrlHomepageCellEditor editor = new WAClickableFileUrlHomepageCellEditor(NO_PROVIDERS,
                row -> table.getCustomizibleTableModel().getRow(row).getUrl());
        AppearingClickableURLTableCellRenderer renderer = new AppearingClickableURLTableCellRenderer(editor,
                () -> new UrlFileHomepageCellRenderer(editor.getFunction()));
        WAPageTableColumn urlColumn = new WAPageTableColumn(NO_PROVIDERS);
        table.addColumn(urlColumn, new UpgradePagesTableCellEditorAndRenderer(NO_PROVIDERS, renderer, editor));
        // The view shows only the URL column and names it as the sort column, which is what puts
        // a.html before b.html once the data is set.
        table.applyView(new WorkspaceImpl(Collections.singletonList(new ColumnsPropertyImpl(urlColumn.getIdentifier())),
                true, urlColumn.getIdentifier(), true, null));

        table.getCustomizibleTableModel().setData(Arrays.asList(page("http://site.test/b.html", false),
                page("http://site.test/c.html?x=1", true), page("http://site.test/a.html", false)));

        assertEquals(3, table.getRowCount());
        assertEquals("/a.html", shownText(table, 0));
        assertEquals("/b.html", shownText(table, 1));
        // The trial page ends up in the last row; String.valueOf turns null text into "null" so
        // the check does not throw.
        assertFalse(String.valueOf(shownText(table, 2)).contains("c.html"));

        table.setRowSelectionInterval(0, 0);
        // The selection is stored and the sort is reversed, which moves a.html from row 0 to row
        // 2; after restoring, the selection must follow the page rather than stay at the old
        // index.
        CustomizableTable<WebsiteAuditorPage>.Selection selection = table.storeSelection();
        table.getCustomizibleTableModel().sort(urlColumn, false);
        selection.restoreSelection();
        assertEquals(2, table.getSelectedRow());
        assertEquals("http://site.test/a.html", table.getSelectedRowValue().getUrl().toUnicodeString());
    }
}
