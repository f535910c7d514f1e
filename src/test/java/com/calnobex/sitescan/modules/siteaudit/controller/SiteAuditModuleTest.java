/*
 * Exercises the Site Audit module's logic without a running application: the results table model's
 * row order, an empty category in the table and the tree, the fixed-protocol domain factor, the
 * model that marks factors as checking while page data is updated, the broken-links details rows,
 * and CSV export of a filtered details table. Pages, resources and popularity data are dynamic
 * proxies built by the helpers below. Each proxy answers calls by method name from a map, so each
 * test supplies just the values the code under test reads.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.simpleexport.CustomizableTableExportData;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.sitescan.data.audit.details.PageDetails;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.data.CheckingSiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.data.SiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.recomendation.views.AuditFactorsTable;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditFactorCellRenderer;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditPagesDetailsTable;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsTree;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Site Audit module's own code: results per factor, a factor's details, re-check state and export. */
public class SiteAuditModuleTest {

    /**
     * Every call other than equals and hashCode returns the map entry for the method's name,
     * whatever the arguments, and null when there is none; a missing entry for a method with a
     * primitive return type would make the call throw. Equals and hashCode use identity, so a
     * proxy is equal only to itself, which lets assertSame and map keys work on them.
     */
    private static <T> T proxy(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getName().equals("equals") ? p == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(p) : values.get(method.getName())));
    }

    private static IResource resource(String url, int status) throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", new UnicodeURL(url));
        values.put("getHttpStatusCode", status);
        return proxy(IResource.class, values);
    }

    /**
     * Each link is given as a URL, a space and an HTTP status such as 404, and becomes an
     * anchor-tag container holding a resource proxy with that URL and status.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IPage page(String url, String... links) throws Exception {
        List<PageContainer> containers = new java.util.ArrayList<>();
        for (String link : links) {
            String[] urlAndStatus = link.split(" ");
            PageContainer container = new PageContainer(new UnicodeURL(urlAndStatus[0]), new LinkResourceSource(ResourceSourceType.A_TAG));
            container.setResource(resource(urlAndStatus[0], Integer.parseInt(urlAndStatus[1])));
            containers.add(container);
        }
        Map<String, Object> values = new HashMap<>();
        values.put("getUrl", new UnicodeURL(url));
        values.put("getPageContainers", containers);
        values.put("isTrial", false);
        return proxy(IPage.class, values);
    }

    @Test
    public void resultsAreListedPerCategoryInFactorOrder() {
        SiteAuditResultView longTitles = new PagesAuditResultView(SiteAuditFactorType.TOO_LONG_TITLES, new PagesAuditResult(AuditStatusType.WARNING));
        SiteAuditResultView emptyTitles = new PagesAuditResultView(SiteAuditFactorType.EMPTY_TITLE_TAG, new PagesAuditResult(AuditStatusType.ERROR));
        SiteAuditResultView robots = new DomainAuditResultView(SiteAuditFactorType.ROBOTS_TXT_FILE, new DomainAuditResult(AuditStatusType.OK, true));
        Map<SiteAuditFactorCategory, Collection<SiteAuditResultView>> grouped = new LinkedHashMap<>();
        grouped.put(SiteAuditFactorCategory.ON_PAGE, Arrays.asList(longTitles, emptyTitles));
        grouped.put(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, Collections.singletonList(robots));

        AuditFactorsTable.AuditTableModel<SiteAuditFactorCategory, SiteAuditResultView> model = new AuditFactorsTable.AuditTableModel<>();
        model.setData(grouped);

        // Rows are each category followed by its factors, and the input order is not kept: the two
        // categories come out swapped, and empty titles comes before long titles though it was
        // given after.
        assertEquals(Arrays.asList(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, robots, SiteAuditFactorCategory.ON_PAGE, emptyTitles, longTitles),
                Arrays.asList(model.getRow(0), model.getRow(1), model.getRow(2), model.getRow(3), model.getRow(4)));
        // Long titles sits at row 4, behind the two category rows, robots and empty titles.
        assertEquals(4, model.getSiteAuditResultViewRowIndex(longTitles).getAsInt());
    }

    /** A category with no factor to show is listed alone, and nothing is selected. */
    @Test
    public void aCategoryWithoutFactorsIsListedWithNothingSelected() {
        // Both the table and the tree must show the lone category as one row and report no
        // selected factor when there is nothing to select.
        AuditFactorsTable<SiteAuditFactorCategory, SiteAuditResultView> table = new AuditFactorsTable<>(new SiteAuditFactorCellRenderer());
        table.setData(Collections.singletonMap(SiteAuditFactorCategory.ON_PAGE, Collections.emptyList()));
        assertEquals(1, table.getRowCount());
        assertEquals(null, table.getSelectedFactor());

        SiteAuditFactorsTree tree = new SiteAuditFactorsTree();
        tree.setData(Collections.singletonMap(SiteAuditFactorCategory.ON_PAGE, Collections.emptyList()));
        assertEquals(1, tree.getRowCount());
        assertEquals(null, tree.getSelectedLeafValue());
    }

    @Test
    public void httpAndHttpsVersionsPassOnlyWhenTheProtocolIsFixed() throws Exception {
        DomainAuditFactorFactory factors = new DomainAuditFactorFactory();
        // Every protocol result is tried, and only FIXED must give a passing status; the enum name
        // is the failure message, so a failing run names the value.
        for (DomainInfo.ProtocolResult protocol : DomainInfo.ProtocolResult.values()) {
            DomainInfo info = new DomainInfo();
            info.setFixedProtocol(protocol);
            // The stub popularity map returns the same factor for any key, and that factor's value
            // is the DomainInfo, so the protocol set here is the one the domain factor sees.
            IPopularityMap map = proxy(IPopularityMap.class, Collections.singletonMap("getFactor",
                    proxy(ISearchEngineFactor.class, Collections.singletonMap("getFactorValue", info))));

            DomainAuditResult result = factors.createDomainAuditFactor(DomainAuditFactorType.FIXED_PROTOCOL).getDomainAuditResult(map);

            assertEquals(protocol.name(), protocol == DomainInfo.ProtocolResult.FIXED, result.getStatus());
        }
    }

    @Test
    public void aFactorWhoseDataIsBeingUpdatedShowsAsChecking() {
        ProjectId projectId = new ProjectId();
        Map<SiteAuditFactorType, SiteAuditResultView> results = new EnumMap<>(SiteAuditFactorType.class);
        SiteAuditResultView longTitles = new PagesAuditResultView(SiteAuditFactorType.TOO_LONG_TITLES, new PagesAuditResult(AuditStatusType.WARNING));
        SiteAuditResultView dynamicUrls = new PagesAuditResultView(SiteAuditFactorType.DYNAMIC_URLS, new PagesAuditResult(AuditStatusType.OK));
        results.put(SiteAuditFactorType.TOO_LONG_TITLES, longTitles);
        results.put(SiteAuditFactorType.DYNAMIC_URLS, dynamicUrls);
        TaskLockManager locks = new TaskLockManager();
        // The checking model wraps the plain results and is tied to the lock manager and this
        // project id, which is why a lock on another project below changes nothing.
        CheckingSiteAuditFactorsModel model = new CheckingSiteAuditFactorsModel(new SiteAuditFactorsModel(results), locks, projectId);

        // A lock held for a different, freshly made project id must leave the result untouched.
        locks.lock(new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_PAGE_DATA, new ProjectId()), LockState.RUNNING);
        assertSame(longTitles, model.getFactorResult(SiteAuditFactorType.TOO_LONG_TITLES));

        locks.lock(new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_PAGE_DATA, projectId), LockState.RUNNING);
        // With the page-data update running for this project, a factor computed from page data is
        // replaced by a result whose status is CHECKING.
        assertEquals(AuditStatusType.CHECKING, model.getFactorResult(SiteAuditFactorType.TOO_LONG_TITLES).getAuditResult().getAuditStatusType());
        // a factor computed from the URLs alone needs no collected page data
        assertSame(dynamicUrls, model.getFactorResult(SiteAuditFactorType.DYNAMIC_URLS));

        // Unlocking with a new lock object of the same task type and project must release the
        // lock, after which the original result is returned again.
        locks.unlock(new ProjectTypedTaskLock(WebsiteAuditorTaskType.UPDATE_PAGE_DATA, projectId));
        assertSame(longTitles, model.getFactorResult(SiteAuditFactorType.TOO_LONG_TITLES));
    }

    @Test
    public void brokenLinksDetailsListEachBrokenLinkWithItsPage() throws Exception {
        // Only a.html has a broken link, its 404 target; its 200 link and the clean page's link
        // must give no row.
        IPage withBroken = page("http://site.test/a.html", "http://site.test/gone.html 404", "http://site.test/ok.html 200");
        IPage clean = page("http://site.test/b.html", "http://site.test/ok.html 200");
        SiteAuditResultView result = new PagesAuditResultView(SiteAuditFactorType.BROKEN_LINKS,
                new PagesAuditResult(AuditStatusType.WARNING, Arrays.asList(withBroken, clean)));

        BrokenLinksDetailsPanelController details = new BrokenLinksDetailsPanelController();
        // The single expected row pairs a.html with the 404 resource, and toResource maps the row
        // back to the very page proxy it came from.
        List<BrokenLinksDetails> rows = details.buildRows(result);

        assertEquals(1, rows.size());
        assertEquals("http://site.test/a.html", rows.get(0).getPageUrl().toString());
        assertEquals("http://site.test/gone.html", rows.get(0).getPageResource().getUrl().toString());
        assertSame(withBroken, details.toResource(rows.get(0)));
    }

    @Test
    public void detailsExportAsCsvOfTheShownColumns() throws Exception {
        SiteAuditPagesDetailsTable table = new SiteAuditPagesDetailsTable();
        table.getCustomizibleTableModel().setData(Arrays.asList(
                new PageDetails(page("http://site.test/a,b.html"), Collections.emptyList()),
                new PageDetails(page("http://site.test/c.html"), Collections.emptyList())));
        // The filter keeps only the page whose URL contains a comma, so the export must cover just
        // the rows left shown.
        table.setFilter(row -> row.getPage().getUrl().toString().contains("a,b"));

        StringWriter csv = new StringWriter();
        new CustomizableTableExportData(table).writeCsv(csv);

        // Rows are separated by CRLF: a header of the column names and one data row.
        String[] lines = csv.toString().split("\r\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("Page URL,Title,"));
        // The URL is quoted because it contains a comma, the CSV field separator.
        assertTrue(lines[1].startsWith("\"http://site.test/a,b.html\","));
        assertFalse(csv.toString().contains("c.html"));
    }
}
