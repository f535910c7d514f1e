/*
 * Uses one HreflangIssuesTableCellRenderer for two cells in a row: a list of two issues at row 0,
 * then null at row 1. The panel it returns must have two children the first time and none the
 * second, so nothing from the earlier row is left.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import static org.junit.Assert.assertEquals;

import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.SimpleHreflangIssue;

import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

/** The issues column of a page's hreflang alternates, drawn by one shared renderer for every row. */
public class HreflangIssuesTableCellRendererTest {

    @Test
    public void cellWithNoValueShowsNoneOfThePreviousRowsIssues() {
        // The table only supplies the 2 rows and 1 column that the renderer calls refer to.
        JTable table = new JTable(2, 1);
        HreflangIssuesTableCellRenderer renderer = new HreflangIssuesTableCellRenderer();

        JPanel issues = (JPanel) renderer.getTableCellRendererComponent(table, Arrays.asList(
                new SimpleHreflangIssue(HreflangIssueType.NO_RETURN), new SimpleHreflangIssue(HreflangIssueType.NO_X_DEFAULT)),
                false, false, 0, 0);
        assertEquals(2, issues.getComponentCount());

        // Neither selected nor focused, so only the null value differs from the first call.
        JPanel empty = (JPanel) renderer.getTableCellRendererComponent(table, null, false, false, 1, 0);
        assertEquals(0, empty.getComponentCount());
    }
}
