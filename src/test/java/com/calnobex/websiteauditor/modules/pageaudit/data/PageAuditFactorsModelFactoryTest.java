/*
 * Works out the page audit of one page with PageAuditFactorsModelFactory, using a page and a
 * project service that are both dynamic proxies backed by maps. model fills the page's getters
 * with the HTML, parsed PageData, target keywords, empty competitors and containers, and status
 * 200. The tests then read single factor results from the model and check each status and count.
 */
package com.calnobex.websiteauditor.modules.pageaudit.data;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page audit of one page, worked out by the program's own factor model factory. */
public class PageAuditFactorsModelFactoryTest {

    private static final String HTML = "<html><head><title>Blue widgets for sale</title>"
            + "<meta name=\"description\" content=\"Buy blue widgets\"></head>"
            + "<body><h1>Red gadgets</h1><p>We sell blue widgets and more.</p><img src=\"/a.png\"></body></html>";

    /**
     * Every interface method returns the map value stored under its name, or null if absent,
     * whatever its arguments. equals and hashCode use identity so a proxy works as a map key. A
     * missing value for a primitive return type makes the proxy throw NullPointerException.
     */
    private static <T> T proxy(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getName().equals("equals") ? p == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(p) : values.get(method.getName())));
    }

    private static IPageAuditFactorsModel model(String html, List<String> keywords) throws Exception {
        UnicodeURL url = new UnicodeURL("https://example.com/widgets");
        // Keys are getter names of IPage; any other getter the factory calls returns null.
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", url);
        values.put("getContent", html);
        values.put("getPageData", new PageData(url, Collections.singletonList(html), keywords, false));
        values.put("getTargetKeywordsList", keywords);
        values.put("getCompetitors", Collections.emptyList());
        values.put("getPageInfo", new PageInfo());
        values.put("getPageContainers", Collections.emptyList());
        values.put("getHttpStatusCode", 200);
        values.put("getPopularityMap", new PopularityMap(null));
        IPage page = proxy(IPage.class, values);

        // The service proxy has an empty map, so every service method it is asked for returns
        // null.
        return new PageAuditFactorsModelFactory(proxy(WebsiteAuditorProjectService.class, new HashMap<>()))
                .createPageAuditFactorsModel(page);
    }

    @Test
    public void auditsThePageAgainstItsTargetKeywords() throws Exception {
        // Title "Blue widgets for sale" holds the keyword: OK with count 1. The h1 "Red gadgets"
        // lacks it: ERROR, with the keyword listed as not fully optimized. The img has no alt,
        // giving WARNING with value 1. Status 200 gives OK. Mobile page speed is a factor type
        // even with no speed data.
        IPageAuditFactorsModel model = model(HTML, Arrays.asList("blue widgets"));

        KeywordsInTagAuditResult title = (KeywordsInTagAuditResult) model.getFactorResult(PageAuditFactorType.KEYWORDS_IN_TITLE).getAuditResult();
        assertEquals(AuditStatusType.OK, title.getAuditStatusType());
        assertEquals(1, title.getKeywordsCount());
        KeywordsInTagAuditResult h1 = (KeywordsInTagAuditResult) model.getFactorResult(PageAuditFactorType.KEYWORDS_IN_H1).getAuditResult();
        assertEquals(AuditStatusType.ERROR, h1.getAuditStatusType());
        assertEquals(Collections.singletonList("blue widgets"), h1.getNoFullyOptimizedKeywords());
        ListPageAuditResult<?> emptyAlt = (ListPageAuditResult<?>) model.getFactorResult(PageAuditFactorType.EMPTY_ALT_TEXT).getAuditResult();
        assertEquals(AuditStatusType.WARNING, emptyAlt.getAuditStatusType());
        assertEquals(1, emptyAlt.getResultValue());
        assertEquals(AuditStatusType.OK, model.getFactorResult(PageAuditFactorType.PAGE_STATUS_CODE).getAuditResult().getAuditStatusType());
        assertTrue(model.getFactorTypes().contains(PageAuditFactorType.GOOGLE_PAGE_SPEED_MOBILE));
    }

    /** A keyword counts in every part of the page in its word forms, as in the body and as it is highlighted. */
    @Test
    public void keywordCountsInEachPartFollowOneRule() throws Exception {
        // The target is "steel spade" while the page says "Steel Spades", so case and plural must
        // both match. The title, meta description, h1 and h2 each count 1. The body counts 3:
        // "Steel Spades" in the h1, "steel spades" in the h2 and "steel spades" in the paragraph,
        // so headings count as body text.
        String html = "<html><head><title>Steel Spades</title><meta name=\"description\" content=\"Steel spades for digging\"></head>"
                + "<body><h1>Steel Spades</h1><h2>Why steel spades last</h2><p>Our steel spades dig deep.</p></body></html>";
        IPageAuditFactorsModel model = model(html, Arrays.asList("steel spade"));

        for (PageAuditFactorType type : new PageAuditFactorType[]{PageAuditFactorType.KEYWORDS_IN_TITLE,
                PageAuditFactorType.KEYWORDS_IN_META_DESCRIPTION, PageAuditFactorType.KEYWORDS_IN_H1, PageAuditFactorType.KEYWORDS_IN_H2H6}) {
            assertEquals(type.name(), 1, ((KeywordsInTagAuditResult) model.getFactorResult(type).getAuditResult()).getKeywordsCount());
        }
        assertEquals(3, ((KeywordsInTagAuditResult) model.getFactorResult(PageAuditFactorType.KEYWORDS_IN_BODY).getAuditResult()).getKeywordsCount());
    }
}
