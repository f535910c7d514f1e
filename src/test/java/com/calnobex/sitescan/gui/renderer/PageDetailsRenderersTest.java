/*
 * Checks three renderers of a page's details. The robots column's foreground colour is checked for
 * disallowed, allowed and empty values. Resource rows are sorted by content type while one row has
 * no resource yet, and the size renderer must show binary units. Each test builds its own table
 * and renderer, so nothing is shared between tests.
 */
package com.calnobex.sitescan.gui.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.calnobex.commons.application.gui.ctable.renderer.KibiByteSizeTableCellRenderer;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.modules.pagestab.details.data.table.PageResourcesTable;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.ResourceType;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * A page's resources in its details; the robots column tells, by colour, whether robots rules let a
 * search engine at each resource, and a plain value after a coloured one isn't coloured.
 */
public class PageDetailsRenderersTest {

    @Test
    public void robotsColumnColoursResourcesByWhatRobotsRulesSay() {
        // Three rows, so each call below renders a different row of one table with the same
        // renderer instance.
        JTable table = new JTable(3, 1);
        RobotsCellRenderer renderer = new RobotsCellRenderer();

        // One DISALLOW among ALLOW statuses is enough for the cell to take the disallow colour.
        JLabel disallowed = (JLabel) renderer.getTableCellRendererComponent(table,
                new RobotsResult(RobotsStatus.ALLOW, RobotsStatus.DISALLOW, RobotsStatus.ALLOW), false, false, 0, 0);
        Color disallowedColor = disallowed.getForeground();
        assertEquals(RobotsCellRenderer.getColor(RobotsStatus.DISALLOW), disallowedColor);

        JLabel allowed = (JLabel) renderer.getTableCellRendererComponent(table,
                new RobotsResult(RobotsStatus.ALLOW, RobotsStatus.ALLOW, RobotsStatus.ALLOW), false, false, 1, 0);
        assertEquals(RobotsCellRenderer.getColor(RobotsStatus.ALLOW), allowed.getForeground());

        // A null value rendered after a coloured cell must fall back to the table's own
        // foreground; comparing it with the disallow colour shows the earlier colour did not carry
        // over.
        JLabel plain = (JLabel) renderer.getTableCellRendererComponent(table, null, false, false, 2, 0);
        assertEquals(table.getForeground(), plain.getForeground());
        assertNotEquals(disallowedColor, plain.getForeground());
    }

    @Test
    public void resourcesSortByContentTypeWhereOneIsNotYetKnown() throws Exception {
        PageResourcesTable table = new PageResourcesTable(null);
        Resource css = new Resource(null, new UnicodeURL("http://site.test/a.css"), ResourceType.CSS);
        css.setContentType("text/css");
        PageContainer<LinkResourceSource> known = new PageContainer<>(css.getUrl(), new LinkResourceSource(ResourceSourceType.LINK_REL_TAG));
        known.setResource(css);
        // This container is never given a resource, so it has no content type.
        PageContainer<LinkResourceSource> unknown = new PageContainer<>(new UnicodeURL("http://site.test/b.png"), new LinkResourceSource(ResourceSourceType.IMG_TAG));

        table.getCustomizibleTableModel().setData(Arrays.asList(known, unknown));
        // An ascending sort on the content type column puts the row with no content type before
        // text/css.
        table.getCustomizibleTableModel().sort(table.getCustomizibleTableModel().getColumn(DetailsColumnName.CONTENT_TYPE.name()), true);

        assertSame(unknown, table.getCustomizibleTableModel().getRow(0));
    }

    @Test
    public void kibiSizeCellsShowBinaryUnits() {
        // 2048 bytes divided by 1024 gives 2, shown with one decimal place and the KiB unit.
        JLabel cell = (JLabel) new KibiByteSizeTableCellRenderer().getTableCellRendererComponent(new JTable(1, 1), 2048L, false, false, 0, 0);
        assertEquals("2.0 KiB", cell.getText());
    }
}
