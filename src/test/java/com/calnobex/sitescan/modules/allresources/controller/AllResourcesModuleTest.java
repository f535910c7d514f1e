/*
 * Exercises the All Resources module with proxy resources and pages built from maps of method
 * names to values. One test lists where a resource appears on the pages it was found on. Another
 * filters the resources view by the resource type column, exports the filtered table to CSV and
 * reads the file back. The last renders two filter list rows and compares their heights.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilterImpl;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.gui.ResourceFilterTypeDescription;
import com.calnobex.sitescan.modules.allresources.view.ResourceFilterListCellRenderer;
import com.calnobex.sitescan.modules.allresources.view.ResourcesPanelView;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.data.ResourceFilterType;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The All Resources module's own code: its table of resources, their pages, the user's filter and the export. */
public class AllResourcesModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Proxies answer equals and hashCode by identity so they can be compared and hashed, and
     * return the mapped value, or null, for any other method; the lookup is by name only, so
     * overloads share one value.
     */
    private static <T> T proxy(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getName().equals("equals") ? p == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(p) : values.get(method.getName())));
    }

    /**
     * Each resource reports status 200 and is internal; the pages passed in become the pages it
     * was found on.
     */
    private static ResourceWithFoundOnPages resource(String url, ResourceType type, IPage... foundOn) throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", new UnicodeURL(url));
        values.put("getResourceType", type);
        values.put("getHttpStatusCode", 200);
        values.put("isExternal", false);
        return new ResourceWithFoundOnPages(proxy(IResource.class, values), Arrays.asList(foundOn));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IPage page(String url, String... links) throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", new UnicodeURL(url));
        List<PageContainer> containers = new java.util.ArrayList<>();
        for (String link : links) {
            containers.add(new PageContainer(new UnicodeURL(link), new LinkResourceSource(ResourceSourceType.A_TAG)));
        }
        values.put("getPageContainers", containers);
        return proxy(IPage.class, values);
    }

    @Test
    public void aResourceListsEachPlaceOnThePagesItWasFoundOn() throws Exception {
        // home links to the logo and to about, while about links only back to home, so about has
        // no place for the logo.
        IPage home = page("http://site.test/", "http://site.test/logo.png", "http://site.test/about.html");
        IPage about = page("http://site.test/about.html", "http://site.test/");
        ResourceWithFoundOnPages logo = resource("http://site.test/logo.png", ResourceType.IMAGES, home, about);

        // The logo names both pages as found on, but only home has a container for its URL, so
        // there is one row, carrying home and the A_TAG source.
        List<PageWithResourceSource> rows = ResourceFoundOnPagesPanelController.collectRows(logo);

        assertEquals(1, rows.size());
        assertEquals(home, rows.get(0).getPage());
        assertEquals(ResourceSourceType.A_TAG, rows.get(0).getResourceSource().getResourceSourceType());
    }

    @Test
    public void theUsersFilterKeepsTheMatchingResourcesAndTheTableExportsAsShown() throws Exception {
        ResourcesPanelView view = new ResourcesPanelView();
        ResourceWithFoundOnPages logo = resource("http://site.test/logo.png", ResourceType.IMAGES, page("http://site.test/"));
        ResourceWithFoundOnPages style = resource("http://site.test/style.css", ResourceType.CSS);
        view.getTreeTable().getCustomizibleTableModel().setData(Arrays.asList(logo, style));

        // A filter on column identifier resourceType with the text "image" and a contains test;
        // acceptRow matches it against the view's own column list, so the same list is passed to
        // each call.
        IFilter<String> imagesOnly = new IFilter<String>() {
            @Override
            public String getColumnIdentifier() {
                return "resourceType";
            }

            @Override
            public Operation<String> getOperation() {
                return new ContainsOperation();
            }

            @Override
            public String getText() {
                return "image";
            }
        };
        TableRowFilterImpl<ResourceWithFoundOnPages> filter = new TableRowFilterImpl<>(imagesOnly);
        List columns = view.getTreeTable().getCustomizibleTableModel().getColumns();
        assertTrue(filter.acceptRow(columns, logo));
        assertFalse(filter.acceptRow(columns, style));

        // The table gets the same filter, so only the logo stays and the export writes one header
        // line and one data line.
        view.getTreeTable().setFilter(row -> filter.acceptRow(columns, row));
        File file = folder.newFile("resources.csv");
        ExportTableColumnsActionListener.export(view.getTreeTable(), file);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        // Columns are written in table order and the type as its enum name; the logo's line ends
        // in 1, and the logo was found on one page.
        assertTrue(lines.get(0).startsWith("URL,Resource Type,HTTP Status Code"));
        assertTrue(lines.get(1).startsWith("http://site.test/logo.png,IMAGES,200"));
        assertTrue(lines.get(1).endsWith(",1"));
        // style was given no pages, so it gets no rows.
        assertEquals(Collections.emptyList(), ResourceFoundOnPagesPanelController.collectRows(style));
    }

    @Test
    public void aCategoryRowOfTheFilterListKeepsItsTallerRowWithExtendedRowsShown() {
        JTable table = new JTable(2, 1);
        ResourceFilterListCellRenderer renderer = new ResourceFilterListCellRenderer(ResourceFilterTypeDescription::getNameStringKey);
        // The extended-rows flag is static and shared, so it is reset in finally even when
        // rendering throws.
        ResourcesPanelView.setShowExtendedRows(true);
        try {
            // Rows of a fresh JTable start at equal heights, so any difference comes from the
            // renderer; the plain row is rendered first, then the category row, which must end up
            // taller.
            renderer.getTableCellRendererComponent(table, new ResourceFilter(ResourceFilterType.HTML_INTERNAL, Collections.emptyList()), false, false, 1, 0);
            renderer.getTableCellRendererComponent(table, new ResourceFilter(ResourceFilterType.ALL_RESOURCES, Collections.emptyList()), false, false, 0, 0);
        } finally {
            ResourcesPanelView.setShowExtendedRows(false);
        }
        assertTrue(table.getRowHeight(0) > table.getRowHeight(1));
    }
}
