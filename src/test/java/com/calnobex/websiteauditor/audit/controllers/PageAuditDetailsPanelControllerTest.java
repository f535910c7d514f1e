/*
 * Builds a page from an inline HTML string with two target keywords and creates the audit details
 * sub-controller under a small host controller. The host implements both provider interfaces by
 * returning whatever the test last stored in its fields. Creating a sub-controller after replacing
 * the result therefore gives a view of the new factor. The title factor's view is checked for one
 * table row per keyword and for the highlighted title text, and the H1 factor's view for one row
 * per h1 element.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A keyword factor's details: each target keyword in the factor's tag, above the tag's text or elements. */
public class PageAuditDetailsPanelControllerTest {

    /**
     * The details panel is created under this controller; the test sets its two fields directly.
     */
    private static class Host extends Controller implements AuditResultProvider<PageAuditResultView>, WebsiteAuditorPageProvider {
        WebsiteAuditorPage page;
        PageAuditResultView<PageAuditFactorType> result;

        public PageAuditResultView getAuditResult() {
            return result;
        }

        public WebsiteAuditorPage getWebsiteAuditorPage() {
            return page;
        }
    }

    /**
     * Returns the component itself if it matches, otherwise the first match among its descendants
     * in child order, depth first, or null if there is none.
     */
    private static <T extends Component> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheTargetKeywordsInTheTagAndTheTagBelow() throws Exception {
        String html = "<html><head><title>Blue widgets for sale</title></head>"
                + "<body><h1>Blue widgets</h1><h1>Red gadgets</h1><p>We sell blue widgets.</p></body></html>";
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/widgets");
        // The same keywords are stored both as the page's target keywords and in its parsed page
        // data.
        List<String> keywords = Arrays.asList("gadgets", "blue widgets");
        Host host = new Host();
        host.page = new WebsiteAuditorPage(new WebsiteAuditorProject().getPages(), url);
        host.page.getAnalyzedData().getTargetKeywords().addAll(keywords);
        host.page.setPageData(new PageData(url, Collections.singletonList(html), keywords, false));

        // Only 'blue widgets' is in the found set, so it is the keyword whose row shows true.
        host.result = new PageAuditResultView<>(PageAuditFactorType.KEYWORDS_IN_TITLE, new KeywordsInTagAuditResult(
                AuditStatusType.WARNING, null, Collections.singleton("blue widgets"), 50, 1, 4));
        assertTrue(host.result.isShowDetailsView());
        PageAuditDetailsPanelController title = host.createSubController(PageAuditDetailsPanelController.class);
        JTable keywordsTable = find(title.getView(), JTable.class);
        assertEquals(2, keywordsTable.getRowCount());
        // Row 0 is 'blue widgets' although it comes second in the keyword list; the 50 given above
        // shows as '50.0%'.
        assertEquals(Arrays.asList("blue widgets", 1, "50.0%", true), Arrays.asList(keywordsTable.getValueAt(0, 0),
                keywordsTable.getValueAt(0, 1), keywordsTable.getValueAt(0, 2), keywordsTable.getValueAt(0, 3)));
        assertEquals(Arrays.asList("gadgets", 0, false), Arrays.asList(keywordsTable.getValueAt(1, 0),
                keywordsTable.getValueAt(1, 1), keywordsTable.getValueAt(1, 3)));
        // The title text is shown as HTML with the keyword in bold, matched regardless of case:
        // 'blue widgets' marks 'Blue widgets'.
        assertTrue(find(title.getView(), JEditorPane.class).getText().contains("<b>Blue widgets</b> for sale"));

        host.result = new PageAuditResultView<>(PageAuditFactorType.KEYWORDS_IN_H1, new KeywordsInTagAuditResult(
                AuditStatusType.OK, null, Collections.emptySet(), 50, 2, 4));
        PageAuditDetailsPanelController headings = host.createSubController(PageAuditDetailsPanelController.class);
        // For the h1 factor the view holds a heading table instead; the sample page has two h1
        // elements, hence 2 rows.
        assertEquals(2, find(headings.getView(), H1ParameterListTable.class).getRowCount());
    }
}
