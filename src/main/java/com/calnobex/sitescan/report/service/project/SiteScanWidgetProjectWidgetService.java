/*
 * Answers the site report widgets' reads, most of them straight from WebsiteAuditorProjectService
 * on each call. Site audit results are the exception: getAuditResultView builds a factor's result
 * through SiteAuditFactorsModelFactory on first request and keeps it in auditResults.
 * countStatuses, getNumActivePassive and getNumOfRedirects all read audit data through that cache.
 * The pages and resources tables pass the full project lists through WAWidgetTableFiltersMapper
 * with the widget's table context before wrapping each item in a row view. The cache and
 * creationDate live as long as the instance does.
 */
package com.calnobex.sitescan.report.service.project;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorsModelFactory;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesWithMultimapAuditResult;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.service.ISiteScanSummaryWidgetService;
import com.calnobex.sitescan.report.service.IWATableWidgetService;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.sitescan.report.util.WAWidgetTableFiltersMapper;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the site report's widgets read from the project: its pages and resources, the site audit
 * results (each factor worked out once per report) and the summary figures.
 */
public class SiteScanWidgetProjectWidgetService implements ISiteScanSummaryWidgetService, ISiteAuditWidgetService, IWATableWidgetService,
        ITagsDistributionWidgetService {

    private final IWidgetReportSettings reportSettings;
    private final WebsiteAuditorProjectService projectService;
    private final WAWidgetTableFiltersMapper tableFiltersMapper;
    /**
     * Holds null as well as real results, so an unsupported factor, or one whose build failed, is
     * recorded and not retried; containsKey, not a null check, tells a cached entry from one never
     * asked for.
     */
    private final Map<SiteAuditFactorType, SiteAuditResultView> auditResults = new EnumMap<>(SiteAuditFactorType.class);
    /**
     * Set when the service is built, so every widget reading it shows the same report date.
     */
    private final Date creationDate = new Date();

    public SiteScanWidgetProjectWidgetService(IWidgetReportSettings reportSettings, WebsiteAuditorProjectService projectService,
                                              WAWidgetTableFiltersMapper tableFiltersMapper) {
        this.reportSettings = reportSettings;
        this.projectService = projectService;
        this.tableFiltersMapper = tableFiltersMapper;
    }

    /**
     * Synchronized so the check, the build and the put run as one step, and two widgets asking for
     * the same factor don't build it twice. A factor that isn't supported, or whose build throws
     * (the stack trace is printed), is stored and returned as null, so callers must accept a null
     * view.
     */
    @Override
    public synchronized SiteAuditResultView getAuditResultView(SiteAuditFactorType factorType) {
        if (!auditResults.containsKey(factorType)) {
            SiteAuditResultView result = null;
            if (factorType.isSupported()) {
                try {
                    result = new SiteAuditFactorsModelFactory(projectService).getSiteAuditResult(factorType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            auditResults.put(factorType, result);
        }
        return auditResults.get(factorType);
    }

    @Override
    public UnicodeURL getProjectUrl() {
        return projectService.getProjectUrl();
    }

    @Override
    public BinaryFile getProjectThumbnail() {
        // Looks up the page at the project URL itself; if that URL was not collected as a page,
        // there is no thumbnail and null is returned.
        IPage homePage = projectService.getResourcesService().getPage(projectService.getProjectUrl());
        return homePage != null ? homePage.getThumbnail() : null;
    }

    @Override
    public String getProjectTitle() {
        return projectService.getProject().getName();
    }

    @Override
    public Date getReportCreationDate() {
        return creationDate;
    }

    @Override
    public int getErrorStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
        return countStatuses(widgetDataTypes, AuditStatusType.ERROR);
    }

    @Override
    public int getWarningStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
        return countStatuses(widgetDataTypes, AuditStatusType.WARNING);
    }

    @Override
    public int getInfoStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
        return countStatuses(widgetDataTypes, AuditStatusType.INFO);
    }

    /**
     * A factor counts only when its view and audit result both exist and the status matches, so
     * unsupported or failed factors are skipped. The collection is walked as given, so a
     * duplicated factor counts twice: for [A, B, A] with A an error, the error count is 2. Each
     * call may trigger audit builds through the cache.
     */
    private int countStatuses(Collection<SiteAuditFactorType> factorTypes, AuditStatusType statusType) {
        int count = 0;
        for (SiteAuditFactorType factorType : factorTypes) {
            SiteAuditResultView view = getAuditResultView(factorType);
            AuditResult result = view != null ? (AuditResult) view.getAuditResult() : null;
            if (result != null && result.getAuditStatusType() == statusType) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getPagesCount() {
        // Counts every project page, with no table filter applied.
        return projectService.getResourcesService().getPages().size();
    }

    /** No domain strength service can be reached from here: -1 (shown as N/A). */
    @Override
    public double getDomainStrength() {
        return -1.0;
    }

    @Override
    public double getDomainStrengthPercent(double domainStrength) {
        // Scales a 0–10 strength to a percent and clamps it to 0–100: 7.5 gives 75, 12 gives 100,
        // and the -1 from getDomainStrength gives 0.
        return Math.max(0.0, Math.min(100.0, domainStrength * 10.0));
    }

    @Override
    public UnicodeURL getDomain() {
        return projectService.getDomain();
    }

    @Override
    public long getFoundOnPagesCount(IResource resource) {
        // Looks the resource up by URL in the resource-to-pages map; a resource no page links to
        // gives 0.
        List<IPage> pages = projectService.getResourcesService().getResourcePagesMap().get(resource.getUrl());
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Pair<Integer, Integer> getNumActivePassive(IPage page) {
        // Reads the blocked mixed content factor's per-page map. A missing view, a different
        // result type or a page absent from the map all give (0, 0).
        SiteAuditResultView view = getAuditResultView(SiteAuditFactorType.PAGES_WITH_BLOCKED_MIXED_CONTENT);
        if (view != null && view.getAuditResult() instanceof PagesWithMultimapAuditResult) {
            Object pageResult = ((PagesWithMultimapAuditResult<?>) view.getAuditResult()).getMap().get(page.getUrl());
            if (pageResult instanceof BlockedMixedContentListAuditResult) {
                BlockedMixedContentListAuditResult mixedContent = (BlockedMixedContentListAuditResult) pageResult;
                return Pair.create(mixedContent.getActive(), mixedContent.getPassive());
            }
        }
        return Pair.create(0, 0);
    }

    @Override
    public boolean isAllPagesNoHttps() {
        return projectService.getResourcesService().isAllPagesNoHttps();
    }

    /** The redirects from the page to the end of its chain (the chain less its first element). */
    @Override
    public int getNumOfRedirects(IPage page) {
        SiteAuditResultView view = getAuditResultView(SiteAuditFactorType.PAGES_WITH_EXCESSIVE_REDIRECTS);
        if (view != null && view.getAuditResult() instanceof PagesWithMultimapAuditResult) {
            Object chain = ((PagesWithMultimapAuditResult<?>) view.getAuditResult()).getMap().get(page.getUrl());
            if (chain instanceof List) {
                // A chain of three URLs gives 2, and an empty list gives 0 rather than -1.
                return Math.max(0, ((List<?>) chain).size() - 1);
            }
        }
        // With no chain from the factor, the page's own info decides: a redirect URL counts as one
        // redirect, and anything else as none.
        return page.getPageInfo() != null && page.getPageInfo().getRedirectUrl() != null ? 1 : 0;
    }

    @Override
    public List<Hreflang> getSitemapHreflangs(UnicodeURL url) {
        Sitemap sitemap = projectService.getSitemapService().getProjectSitemap();
        // With no project sitemap, the result is an empty list rather than null.
        return sitemap != null ? sitemap.getHreflangs(url) : Collections.emptyList();
    }

    @Override
    public boolean hasHreflangsInProject() {
        return projectService.getResourcesService().hasHreflangs();
    }

    @Override
    public PageSpeedDevice getPageSpeedDevice() {
        return projectService.getPageSpeedService().getSettings().getType();
    }

    @Override
    public List<MobileFriendlyIssues> getMobileFriendlyIssues() {
        MobileFriendlyResult result = projectService.getMobileFriendlyResult();
        // A missing or N/A mobile-friendly result gives an empty list.
        return result != null && !result.isNa() ? result.getIssues() : Collections.emptyList();
    }

    @Override
    public List<IPageWidgetView> getPages(WidgetTableViewContext context) {
        // The sitemap is fetched once and shared by every row view built in this call.
        Sitemap sitemap = projectService.getSitemapService().getProjectSitemap();
        List<IPageWidgetView> views = new ArrayList<>();
        // Filtering uses the widget's table context, and the rows keep the order the filter
        // returns.
        for (IPage page : tableFiltersMapper.filter(context, projectService.getResourcesService().getPages())) {
            views.add(new ProjectPageWidgetView(page, sitemap));
        }
        return views;
    }

    @Override
    public List<IResourceWidgetView> getResources(WidgetTableViewContext context) {
        // Read once before the loop; a resource missing from it gets an empty found-on list, so no
        // view holds null.
        Map<UnicodeURL, List<IPage>> resourcePages = projectService.getResourcesService().getResourcePagesMap();
        List<IResourceWidgetView> views = new ArrayList<>();
        for (IResource resource : tableFiltersMapper.filter(context, projectService.getResourcesService().getOnlyResources())) {
            List<IPage> foundOn = resourcePages.get(resource.getUrl());
            views.add(new ProjectResourceWidgetView(resource, foundOn != null ? foundOn : Collections.<IPage>emptyList()));
        }
        return views;
    }

    /** The project's tags (in the project's tag list order) with the number of pages and resources carrying each. */
    @Override
    public Map<String, Integer> getTagsDistribution() {
        // Seeding a LinkedHashMap with the project's tag list at zero keeps that order; tags found
        // only on resources are appended after it, in the order they are met.
        Map<String, Integer> distribution = new LinkedHashMap<>();
        for (String tag : projectService.getTagsList()) {
            distribution.put(tag, 0);
        }
        projectService.getResourcesService().getAllResources().forEach(resource -> {
            String tags = resource.getTagsString();
            if (tags != null && !tags.isEmpty()) {
                // Tags strings are split on ", " exactly, so "a,b" counts as one tag.
                for (String tag : tags.split(", ")) {
                    distribution.merge(tag, 1, Integer::sum);
                }
            }
        });
        // Drops tags that no item carries: with the list [a, b] and tags strings "a, c" and "a",
        // the result is {a=2, c=1}.
        distribution.values().removeIf(count -> count == 0);
        return distribution;
    }
}
