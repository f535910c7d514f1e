/*
 * Checks that the pages table draws a page with a target keyword enabled and a page without one
 * disabled. On the Swing event thread it builds two pages of one project and gives only the first
 * a keyword. It loads both pages into the table model and renders column 0 of each row with
 * prepareRenderer. The label holding each page's URL is then found and its enabled state recorded.
 * The assertions run on the test thread after invokeAndWait returns.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pages table of the page choosers: pages not yet audited are greyed out. */
public class WebsiteAuditorPageTableTest {

    /**
     * Searches the component tree depth-first, in child order, and returns the first JLabel whose
     * text equals the given text, or null if there is none. The text must not be null, because
     * equals is called on it.
     */
    private static JLabel findLabel(Component component, String text) {
        if (component instanceof JLabel && text.equals(((JLabel) component).getText())) {
            return (JLabel) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JLabel label = findLabel(child, text);
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }

    @Test
    public void onlyPagesNotYetAuditedAreShownDisabled() throws Exception {
        // Filled inside the event-thread lambda and read after invokeAndWait returns; an array is
        // used because a lambda can only capture effectively final locals. Index 0 is the page
        // with the keyword and index 1 the other.
        boolean[] enabled = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                WebsiteAuditorPage audited = new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), new UnicodeURL("http://127.0.0.1/a.html"));
                WebsiteAuditorPage notAudited = new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), new UnicodeURL("http://127.0.0.1/b.html"));
                // Only this page gets a target keyword, which the assertions treat as having been
                // audited.
                audited.getAnalyzedData().getTargetKeywords().addKeyword("blue widgets");
                WebsiteAuditorPageTable table = new WebsiteAuditorPageTable();
                table.getCustomizibleTableModel().setData(Arrays.asList(audited, notAudited));
                for (int row = 0; row < 2; row++) {
                    // prepareRenderer returns the renderer set up as the table would paint this
                    // cell, so the enabled state read is the one drawn.
                    Component cell = table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
                    // If no label carries the URL, findLabel returns null and isEnabled throws a
                    // NullPointerException, which the catch below wraps.
                    enabled[row] = findLabel(cell, row == 0 ? "http://127.0.0.1/a.html" : "http://127.0.0.1/b.html").isEnabled();
                }
            } catch (Exception e) {
                // A checked exception cannot leave the Runnable; wrapped, it makes invokeAndWait
                // throw InvocationTargetException and the test fails.
                throw new IllegalStateException(e);
            }
        });

        assertTrue("the audited page is shown enabled", enabled[0]);
        assertFalse("the page not yet audited is shown disabled", enabled[1]);
    }
}
