/*
 * Tests the page audit factors over pages made as dynamic proxies. page() fills a PopularityMap
 * with page info and HTTP status factors and backs the IPage methods with a map from method name
 * to value. check creates a factor through PagesAuditFactorFactory and runs it over the given
 * pages. The tests compare the status type and the pages each factor lists. A page made with a
 * null title gets neither factor and no page info, which is the not-yet-checked case.
 */
package com.calnobex.sitescan.data.audit.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The site audit's page factors, created as the Site Audit module creates them, judging crawled page data. */
public class PagesAuditFactorsTest {

    /**
     * One factory, built with a null argument, serves every check.
     */
    private final PagesAuditFactorFactory factory = new PagesAuditFactorFactory(null);

    /**
     * With a null title, page info stays null and the popularity map stays empty.
     */
    private static IPage page(String url, Integer status, String title) throws Exception {
        PopularityMap popularityMap = new PopularityMap((Record) null);
        PageInfo pageInfo = null;
        if (title != null) {
            pageInfo = new PageInfo().put(PageInfoKeys.title, title);
            popularityMap.put(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE,
                    new SearchEngineFactor<>(popularityMap, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, pageInfo));
        }
        // The status factor is also tied to the title, so a null title leaves both factors out.
        if (title != null) {
            popularityMap.put(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE,
                    new SearchEngineFactor<>(popularityMap, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, status));
        }
        // Looked up by method name alone, ignoring arguments; unknown names give null.
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", new UnicodeURL(url));
        values.put("getHttpStatusCode", status);
        values.put("getPageInfo", pageInfo);
        values.put("getPopularityMap", popularityMap);
        values.put("getPageContainers", Collections.emptyList());
        values.put("toString", url);
        // Equality and hash codes are by identity, so assertions on page lists compare the very
        // same proxies.
        return (IPage) Proxy.newProxyInstance(IPage.class.getClassLoader(), new Class<?>[]{IPage.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : values.get(method.getName()));
    }

    private PagesAuditResult check(PagesAuditFactorType type, IPage... pages) throws Exception {
        return factory.createPagesAuditFactor(type).getPagesAuditResult(Arrays.asList(pages));
    }

    @Test
    public void factorsListThePagesThatFailTheirRule() throws Exception {
        // 64 characters long.
        String longTitle = "A title that is clearly longer than fifty five characters in all";
        IPage longTitled = page("http://site.test/long.html", 200, longTitle);
        IPage shortTitled = page("http://site.test/short.html", 200, "Short");
        IPage redirect = page("http://site.test/moved.html", 301, longTitle);
        // A title of a single space counts as empty, as the empty-title check below expects.
        IPage untitled = page("http://site.test/empty.html", 200, " ");
        IPage dynamic = page("http://site.test/list.php?page=2", 200, "List");
        IPage found = page("http://site.test/found.html", 302, "Found");

        // The 301 page carries the same long title but is not listed; only the 200 page is.
        PagesAuditResult tooLong = check(PagesAuditFactorType.PAGES_WITH_TOO_LONG_TITLE, longTitled, shortTitled, redirect);
        assertEquals(AuditStatusType.WARNING, tooLong.getAuditStatusType());
        assertEquals(Collections.singletonList(longTitled), tooLong.getPages());

        PagesAuditResult empty = check(PagesAuditFactorType.PAGES_WITH_EMPTY_TITLE_TAG, shortTitled, untitled);
        assertEquals(AuditStatusType.ERROR, empty.getAuditStatusType());
        assertEquals(Collections.singletonList(untitled), empty.getPages());

        PagesAuditResult dynamicUrls = check(PagesAuditFactorType.PAGES_WITH_DYNAMIC_URLS, shortTitled, dynamic);
        assertEquals(Collections.singletonList(dynamic), dynamicUrls.getPages());

        // The 301 factor lists only the 301 page, and the 302 factor on the next lines only the
        // 302 page.
        PagesAuditResult redirects301 = check(PagesAuditFactorType.PAGES_WITH_301_REDIRECT, redirect, found, shortTitled);
        assertEquals(AuditStatusType.INFO, redirects301.getAuditStatusType());
        assertEquals(Collections.singletonList(redirect), redirects301.getPages());
        assertEquals(Collections.singletonList(found), check(PagesAuditFactorType.PAGES_WITH_302_REDIRECT, redirect, found).getPages());

        // With no failing page the status is OK.
        assertEquals(AuditStatusType.OK, check(PagesAuditFactorType.PAGES_WITH_TOO_LONG_TITLE, shortTitled).getAuditStatusType());
    }

    @Test
    public void pagesWithoutCollectedDataAreNotYetChecked() throws Exception {
        // Both titles are null, so neither page has page info or factors.
        List<IPage> pages = Arrays.asList(page("http://site.test/a.html", 200, null), page("http://site.test/b.html", 200, null));
        PagesAuditResult result = factory.createPagesAuditFactor(PagesAuditFactorType.PAGES_WITH_EMPTY_TITLE_TAG).getPagesAuditResult(pages);
        assertEquals(AuditStatusType.NOT_YET_CHECKED, result.getAuditStatusType());
    }
}
