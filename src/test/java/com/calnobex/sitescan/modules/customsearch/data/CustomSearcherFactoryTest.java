/*
 * Runs each custom search type over two fixed pages and collects the count each searcher reports
 * per URL. It also checks the custom search result table, which is backed by an observable list.
 * The table tests change that list on the Swing event thread. The copy test reads the system
 * clipboard, so it needs a display.
 */
package com.calnobex.sitescan.modules.customsearch.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.collection.ObservableList;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;
import com.calnobex.websiteauditor.data.CustomSearchType;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jsoup.Jsoup;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The custom search window's searchers over pages' sources, and its table of the pages found. */
public class CustomSearcherFactoryTest {

    /**
     * The home page has two price divs and the phrase twice in different case, so the CONTAINS
     * search and the selector search each report 2 for it; the about page has neither.
     */
    private static final String HOME = "<html><head><title>Shop</title></head><body><div class=\"price\">10</div><div class=\"price\">12</div>"
            + "<p>Free shipping on all orders. FREE SHIPPING!</p></body></html>";
    private static final String ABOUT = "<html><body><p>About us</p></body></html>";

    private static Map<String, Integer> search(CustomSearchType type, String query) throws Exception {
        Map<String, Integer> found = new HashMap<>();
        // The callback stores each reported URL with its count; a page never reported stays out of
        // the map, which is what the missing-key checks rely on.
        ICustomSearcher searcher = CustomSearcherFactory.create(type, query, (url, count) -> found.put(url.toString(), count));
        searcher.search(new UnicodeURL("http://shop.test/"), HOME, Jsoup.parse(HOME));
        searcher.search(new UnicodeURL("http://shop.test/about"), ABOUT, Jsoup.parse(ABOUT));
        return found;
    }

    @Test
    public void eachSearchTypeFindsItsPages() throws Exception {
        Map<String, Integer> contains = search(CustomSearchType.CONTAINS, "free shipping");
        assertEquals(Integer.valueOf(2), contains.get("http://shop.test/"));
        assertFalse(contains.containsKey("http://shop.test/about"));

        // DOES_NOT_CONTAINS reports only the page that lacks the phrase.
        Map<String, Integer> doesNotContain = search(CustomSearchType.DOES_NOT_CONTAINS, "free shipping");
        assertTrue(doesNotContain.containsKey("http://shop.test/about"));
        assertFalse(doesNotContain.containsKey("http://shop.test/"));

        Map<String, Integer> selector = search(CustomSearchType.CSS_SELECTOR, "div.price");
        assertEquals(Integer.valueOf(2), selector.get("http://shop.test/"));
    }

    @Test
    public void theResultTableFillsAsPagesAreFound() throws Exception {
        ObservableList<CustomSearchResultItem> results = new ObservableList<>();
        CustomSearchResultTable table = new CustomSearchResultTable(results);
        CustomSearchResultItem home = new CustomSearchResultItem(new UnicodeURL("http://shop.test/"), 2);
        // The row is added on the event thread and waited for, so the table has taken the change
        // before its row count is read.
        SwingUtilities.invokeAndWait(() -> results.add(home));
        assertEquals(1, table.getRowCount());
        assertEquals("http://shop.test/", table.getCustomizibleTableModel().getRow(0).getUrl().toString());
    }

    @Test
    public void copyUrlsCopiesEverySelectedRow() throws Exception {
        ObservableList<CustomSearchResultItem> results = new ObservableList<>();
        CustomSearchResultTable table = new CustomSearchResultTable(results);
        new RemovePagesFromTableAction(table, () -> results, null);
        CustomSearchResultItem home = new CustomSearchResultItem(new UnicodeURL("http://shop.test/"), 2);
        CustomSearchResultItem about = new CustomSearchResultItem(new UnicodeURL("http://shop.test/about"), 1);
        // Every step runs on the event thread so both rows exist before selectAll, and the copy
        // sees both rows selected.
        SwingUtilities.invokeAndWait(() -> {
            results.add(home);
            results.add(about);
            table.selectAll();
            new CopyPageColumnAction(table).actionPerformed(null);
        });
        // The URLs are joined by a newline in row order, with no trailing newline.
        assertEquals("http://shop.test/\nhttp://shop.test/about",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
