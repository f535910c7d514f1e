/*
 * Parses a fixed Lighthouse answer for the desktop device and turns its audit metrics into table
 * rows through the details panel controller. It then puts each of the controller's three filters
 * on the table in turn and checks that each leaves exactly one audit showing.
 */
package com.calnobex.factors.impl.parsers;

import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.websiteauditor.modules.audit.controllers.pagespeed.PageSpeedDetailsPanelController;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page speed audits read from the service's answer are listed by kind: opportunities, diagnostics, passed. */
public class GooglePageSpeedParserAuditsTest {

    /**
     * The test expects render-blocking-resources, the one audit with overallSavingsMs, under
     * opportunities. It expects dom-size, with score 0.5 and only a numericValue, under
     * diagnostics, and redirects, scored 1, under passed.
     */
    private static final String ANSWER = "{\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.6}},\"audits\":{"
            + "\"render-blocking-resources\":{\"score\":0.3,\"details\":{\"overallSavingsMs\":900}},"
            + "\"dom-size\":{\"score\":0.5,\"numericValue\":1900},"
            + "\"redirects\":{\"score\":1,\"numericValue\":0}}}}";

    @Test
    public void auditsAreListedByKind() throws Exception {
        GooglePageSpeed pageSpeed = new GooglePageSpeedParser(PageSpeedDevice.DESKTOP).applyJSON(new ObjectMapper().readTree(ANSWER));
        List<PageSpeedParameterRow> rows = PageSpeedDetailsPanelController.createRows(pageSpeed.getAuditMetrics());
        PageSpeedDetailsTable table = new PageSpeedDetailsTable();
        table.getCustomizibleTableModel().setData(rows);
        // With no filter on, all three audits are rows.
        assertEquals(3, table.getRowCount());

        table.addAdditionalFilter(PageSpeedDetailsPanelController.OPPORTUNITIES_FILTER, true);
        assertEquals(PageSpeedAudit.RENDER_BLOCKING_RESOURCES, shown(table));
        // Each filter is cleared before the next is added, so each count reflects one filter
        // alone.
        table.clearAdditionalFilters(false);
        table.addAdditionalFilter(PageSpeedDetailsPanelController.DIAGNOSTICS_FILTER, true);
        assertEquals(PageSpeedAudit.DOM_SIZE, shown(table));
        table.clearAdditionalFilters(false);
        table.addAdditionalFilter(PageSpeedDetailsPanelController.PASSED_AUDITS_FILTER, true);
        assertEquals(PageSpeedAudit.REDIRECTS, shown(table));

        // an audit's row is drawn with its rating's icon
        Object cell = table.getValueAt(0, 0);
        // The passed filter is still on here, so row 0 is the redirects row.
        assertTrue(((JLabel) table.getCellRenderer(0, 0).getTableCellRendererComponent(table, cell, false, false, 0, 0)).getIcon() != null);
    }

    /**
     * Fails unless exactly one row is showing, then returns the audit held by row 0 of the table's
     * model.
     */
    private static Object shown(PageSpeedDetailsTable table) {
        assertEquals(1, table.getRowCount());
        return table.getCustomizibleTableModel().getRow(0).getParameter();
    }
}
