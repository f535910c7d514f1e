/*
 * Runs the competitor analysis of KeywordsAndCompetitorsUtil for one page against four
 * competitors, all built from one HTML template with the keyword "coffee". The page under analysis
 * is an IPage proxy that answers getPageData and getUrl from a real AuditPage. The results are
 * mapped by term and checked for recommendation and counts, and a term lookup is tried with
 * changed case, spacing and punctuation.
 */
package com.calnobex.websiteauditor.modules.audit.util;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The TF-IDF of a page's terms against its competitors, with what to do about each term. */
public class KeywordsAndCompetitorsUtilTest {
    private static final List<String> KEYWORDS = Collections.singletonList("coffee");

    /**
     * Every page has the same "Coffee" title and differs only in its paragraph. Its page data is
     * calculated against KEYWORDS.
     */
    private static AuditPage page(String url, String body) throws Exception {
        UnicodeURL pageUrl = new UnicodeURL(url);
        String html = "<html><head><title>Coffee</title></head><body><p>" + body + "</p></body></html>";
        return new AuditPage(pageUrl, html, PageDataCalculator.getInstance().calculate(pageUrl, html, KEYWORDS));
    }

    @Test
    public void termsMostCompetitorsUseAreToBeAddedToThePage() throws Exception {
        AuditPage mine = page("http://127.0.0.1/mine", "We sell coffee beans and coffee cups.");
        // Any other method called on the proxy returns null. A call to a method with a primitive
        // return type would throw a NullPointerException from the proxy.
        IPage page = (IPage) Proxy.newProxyInstance(IPage.class.getClassLoader(), new Class<?>[]{IPage.class},
                (p, method, args) -> method.getName().equals("getPageData") ? mine.getPageData()
                        : method.getName().equals("getUrl") ? mine.getUrl() : null);
        List<IAuditPage> competitors = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each competitor uses "fresh roast" twice, "coffee beans" and "coffee cups". The
            // trailing i makes the four texts differ.
            competitors.add(page("http://127.0.0.1/c" + i, "Fresh roast coffee beans, fresh roast every morning. Coffee cups " + i));
        }

        // "and", "we" and "every" are passed as words to leave out. Collectors.toMap throws
        // IllegalStateException on a duplicate key, so each term must come back once.
        Map<String, CompetitorAnalysisKeywordsData> data = KeywordsAndCompetitorsUtil
                .competitorAnalysisKeywordData(page, new HashSet<>(KEYWORDS), competitors, Arrays.asList("and", "we", "every"))
                .stream().collect(Collectors.toMap(CompetitorAnalysisKeywordsData::getKeyword, Function.identity()));

        CompetitorAnalysisKeywordsData freshRoast = data.get("fresh roast");
        // "fresh roast" is missing from my page but used by all 4 competitors, which gives ADD.
        assertEquals(Recommendation.ADD, freshRoast.getRecommendation());
        assertEquals(0, freshRoast.getYourPageKeywordsCount());
        assertEquals(4, freshRoast.getCompetitorsCount().getCount());
        // "We sell coffee beans and coffee cups." holds "coffee beans" once, and competitors use
        // it too, so it is OK.
        assertEquals(1, data.get("coffee beans").getYourPageKeywordsCount());
        assertEquals(Recommendation.OK, data.get("coffee beans").getRecommendation());
        // asked as a user types it, with other case, spaces or punctuation, the term is found as counted
        assertEquals(1, KeywordsAndCompetitorsUtil.competitorAnalysisStatistic(page, new HashSet<>(KEYWORDS), competitors, Collections.emptyList())
                .getKeywordOccurrenceOnPage("Coffee,  Beans", CompetitorAnalysisStatistic.YOUR_PAGE_ID));
    }
}
