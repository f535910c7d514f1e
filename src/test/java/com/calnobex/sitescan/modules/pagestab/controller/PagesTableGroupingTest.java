/*
 * Checks the pages table's tree view, which groups pages by tag under group rows, and its export.
 * One test builds an application with three manually added pages, tags the first and third "blog",
 * and then drives the table on the event thread. It switches the grouping button to the tree view,
 * checks the row order and parent of a page row, and exports both the table and a details export
 * with an added column. It then collapses all groups, expands one by clicking its row, expands all
 * again and switches back to the flat list.
 */
package com.calnobex.sitescan.modules.pagestab.controller;

import com.calnobex.commons.application.gui.button.GroupingButton;
import com.calnobex.commons.application.modules.simpleexport.CustomizableDetailsTableExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportTableSingleExpander;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/** The pages table's tree view shows each tag's pages under a group row, which collapses and expands, and exports as shown. */
public class PagesTableGroupingTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SiteScanApplicationController application;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    @Test
    public void treeViewShowsPagesUnderTheirGroupsThatCollapseAndExpand() throws Exception {
        AtomicReference<List<WebsiteAuditorPage>> shown = new AtomicReference<>();
        // The export target is created up front, inside the temporary folder.
        File exported = folder.newFile("pages.csv");
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                // Three pages a, b and c are added; the tag indices below rely on the project list
                // keeping this order.
                application.openNewProject(project).getResourcesService().addManuallyPages(Arrays.asList(new UnicodeURL("http://127.0.0.1:8080/a.html"),
                        new UnicodeURL("http://127.0.0.1:8080/b.html"), new UnicodeURL("http://127.0.0.1:8080/c.html")), StringKey.NULL_STRING_KEY);
                // Pages 0 and 2 get the "blog" tag and page 1 stays untagged, giving one tagged
                // group of two and one group of one.
                List<WebsiteAuditorPage> pages = project.getPages().getList();
                pages.get(0).setTags(Collections.singletonList("blog"));
                pages.get(2).setTags(Collections.singletonList("blog"));
                shown.set(pages);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A second event-thread task runs after any tasks the first one queued, so the table
        // reflects the added pages and tags.
        SwingUtilities.invokeAndWait(() -> {
            List<WebsiteAuditorPage> pages = shown.get();
            WebSitePagesPanelView view = (WebSitePagesPanelView) find(application.getWindowView(), WebSitePagesPanelView.class);
            WebSitePagesTable table = view.getWebSitePagesTable();
            // Child 1 of the grouping button switches to the tree view and child 0 back to the
            // flat list, as the row counts of 5 and 3 below show.
            GroupingButton grouping = (GroupingButton) find(view.getToolBar(), GroupingButton.class);
            ((JToggleButton) grouping.getComponent(1)).doClick();

            // the blog pages under their group row, then the untagged page under its own
            assertEquals(5, table.getRowCount());
            // Group rows come back from the model as null: blog group, a, c, untagged group, b, so
            // 2 group rows plus 3 pages give 5 rows.
            assertEquals(Arrays.asList(null, pages.get(0), pages.get(2), null, pages.get(1)), Arrays.asList(table.getCustomizibleTableModel().getRow(0),
                    table.getCustomizibleTableModel().getRow(1), table.getCustomizibleTableModel().getRow(2),
                    table.getCustomizibleTableModel().getRow(3), table.getCustomizibleTableModel().getRow(4)));
            // Row 2 is page c, whose single parent is the "blog" group.
            assertEquals(Collections.singletonList("blog"), table.getParentsForRow(2));
            // exported as shown: the group row as its group's label
            try {
                // In the file the group row is written as its label, so the second line starts
                // with "blog".
                ExportTableColumnsActionListener.export(table, exported);
                assertEquals("blog", Files.readAllLines(exported.toPath()).get(1).split(",")[0]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // exported with a column added for each page: the page's own, the group rows left out
            List<String> added = new java.util.ArrayList<>();
            // The expander adds a column holding each page's URL; a null row would give the text
            // "null". Only page rows come out, in display order a, c, b, and the last cell of each
            // is kept.
            new CustomizableDetailsTableExportData<WebsiteAuditorPage, Object>(table).setExpander("URL",
                    new ExportTableSingleExpander<WebsiteAuditorPage>(page -> String.valueOf(page == null ? null : page.getUrl())), true)
                    .build().getRows().forEach(line -> added.add(line.get(line.size() - 1)));
            assertEquals(Arrays.asList(pages.get(0).getUrl().toString(), pages.get(2).getUrl().toString(), pages.get(1).getUrl().toString()), added);

            // Collapsing all leaves only the two group rows.
            view.getPagesTablePopupMenuView().getCollapseAllMenuItem().doClick();
            assertEquals(2, table.getRowCount());
            // A single left click 2 px inside the first cell of row 0 expands just that group, so
            // its two pages reappear: 4 rows, the untagged group still collapsed.
            Rectangle cell = table.getCellRect(0, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            assertEquals(Arrays.asList(null, pages.get(0), pages.get(2), null), Arrays.asList(table.getCustomizibleTableModel().getRow(0),
                    table.getCustomizibleTableModel().getRow(1), table.getCustomizibleTableModel().getRow(2), table.getCustomizibleTableModel().getRow(3)));
            // Expanding all restores the full 5 rows.
            view.getPagesTablePopupMenuView().getExpandAllMenuItem().doClick();
            assertEquals(5, table.getRowCount());

            ((JToggleButton) grouping.getComponent(0)).doClick();
            assertEquals(3, table.getRowCount());
        });
    }

    /**
     * Unlike the typed finders elsewhere, this returns a plain Component, so callers cast the
     * result.
     */
    private static java.awt.Component find(java.awt.Component component, Class<?> type) {
        if (type.isInstance(component)) {
            return component;
        }
        // A leaf gets an empty array, so the loop body is skipped and the search falls through to
        // null.
        for (java.awt.Component child : component instanceof java.awt.Container ? ((java.awt.Container) component).getComponents() : new java.awt.Component[0]) {
            java.awt.Component found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
