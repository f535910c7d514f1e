/*
 * Builds audit pages from HTML with one target keyword through the shared PageDataCalculator, then
 * runs a CalculateOptimizationRateOperation that gets the page and its competitors through
 * suppliers and reads the rate once run returns. A page written like its two competitors is
 * compared with one that lacks the keyword, and a page with no HTML and no page data is checked
 * for its own result.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageDataCalculator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A page's optimization rate for its target keywords, rated against its competitors' pages. */
public class CalculateOptimizationRateOperationTest {
    private static final List<String> KEYWORDS = Collections.singletonList("blue widgets");

    private static IAuditPage page(String url, String html) throws Exception {
        UnicodeURL pageUrl = new UnicodeURL(url);
        // Page data is computed for the same keyword list the operation is later given.
        return new AuditPage(pageUrl, html, PageDataCalculator.getInstance().calculate(pageUrl, html, KEYWORDS));
    }

    private static String html(String title, String h1, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + h1 + "</h1><p>" + body + "</p></body></html>";
    }

    private static double rate(IAuditPage page, List<IAuditPage> competitors) {
        // The suppliers only return objects already built, so nothing is parsed inside the
        // operation's constructor call here.
        CalculateOptimizationRateOperation operation = new CalculateOptimizationRateOperation(KEYWORDS, () -> page, () -> competitors);
        // The rate is read right after run, so the test relies on run finishing its work on this
        // thread.
        operation.run();
        return operation.getOptimizationRate();
    }

    @Test
    public void pageLikeItsCompetitorsRatesHigherThanPageWithoutTheKeyword() throws Exception {
        List<IAuditPage> competitors = Arrays.asList(
                page("http://127.0.0.1/a", html("Blue widgets shop", "Blue widgets", "We sell blue widgets and red gadgets at low prices every day")),
                page("http://127.0.0.1/b", html("Cheap blue widgets", "Our blue widgets", "Blue widgets in every size, shipped fast to your door today")));

        double optimized = rate(page("http://127.0.0.1/mine", html("Blue widgets store", "Blue widgets",
                "Buy blue widgets here, the best blue widgets in town for you")), competitors);
        double unoptimized = rate(page("http://127.0.0.1/other", html("Gadgets", "Red gadgets",
                "We sell red gadgets and green things at low prices every day")), competitors);

        // The rate is bounded to the range above zero up to 100 for a page that uses the keyword
        // in its title, heading and body.
        assertTrue(optimized > 0 && optimized <= 100);
        // The page with no blue widgets anywhere must rate lower than the one that follows its
        // competitors.
        assertTrue(unoptimized < optimized);
        // A page with null HTML and null page data is expected to give exactly -1, the delta of 0
        // allowing no other value.
        assertEquals(-1, rate(new AuditPage(new UnicodeURL("http://127.0.0.1/unread"), null, null), competitors), 0);
    }
}
