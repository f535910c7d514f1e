/*
 * Supplies fixed sample data for previewing audit summary widgets when no real project is behind
 * them. getAuditResultView takes the factor's position in SiteAuditFactorType and cycles it
 * through statusTypeRoulette, so neighbouring factors show different statuses. Domain-level
 * factors get a DomainAuditResultView and every other factor gets a PagesAuditResultView with no
 * pages. The table methods return two numbered preview rows, and the remaining counts, flags and
 * lists come back as zero, false or empty.
 */
package com.calnobex.sitescan.report.service.preview;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.commons.application.service.PageSpeedSettings;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.service.IWATableWidgetService;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.sitescan.report.service.to.IResourceWidgetView;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SiteAuditSummaryPreviewWidgetService implements ISiteAuditWidgetService, IWATableWidgetService {
    private static String[] sentinelArray;

    public static String[] getSentinelArray() {
        return sentinelArray;
    }

    @Override
    public SiteAuditResultView getAuditResultView(SiteAuditFactorType factorType) {
        // values() is in ordinal order, which is also the enum's natural order, so the search
        // finds the factor's ordinal; a factor with ordinal 6 gets 6, and 6 % 4 = 2 yields INFO.
        int status = Arrays.binarySearch(SiteAuditFactorType.values(), factorType);

        // Domain-level factors below are wrapped with a false flag; the 4xx and 5xx page factors
        // take the same pages view as any factor with no case.
        switch (factorType) {
            case PAGES_4XX_STATUS_CODE:
            case PAGES_5XX_STATUS_CODE:
                return createPagesResultView(factorType, statusTypeRoulette(status));
            case ROBOTS_TXT_FILE:
            case PAGE_404_SETUP_CORRECTLY:
                return new DomainAuditResultView(factorType, new DomainAuditResult(statusTypeRoulette(status), false));
            case SITEMAP:
                return new DomainAuditResultView(factorType, new DomainAuditResult(statusTypeRoulette(status), false));
            case FIXED_WWW_ANA_NON_WWW_VERSIONS:
            case FIXED_HTTP_AND_HTTPS_VERSIONS:
                return new DomainAuditResultView(factorType, new DomainAuditResult(statusTypeRoulette(status), false));
            case MOBILE_FRIENDLY:
                return new DomainAuditResultView(factorType, new DomainAuditResult(statusTypeRoulette(status), false));
        }

        // Any factor without a case, the usual path, becomes a pages view with the rotated status.
        return createPagesResultView(factorType, statusTypeRoulette(status));
    }

    private PagesAuditResultView createPagesResultView(SiteAuditFactorType factorType, AuditStatusType status) {
        // The empty page list gives preview widgets a status but no page rows.
        return new PagesAuditResultView(factorType, new PagesAuditResult(status, Collections.emptyList()));
    }

    /**
     * Maps an index onto the four statuses in turn: 0 ERROR, 1 WARNING, 2 INFO, 3 OK, then
     * repeating, so 7 gives OK. A negative index leaves a negative remainder that matches no case
     * and returns null; ordinals passed from getAuditResultView are never negative.
     */
    public static AuditStatusType statusTypeRoulette(int i) {
        switch (i % 4){
            case 0:
                return AuditStatusType.ERROR;
            case 1:
                return AuditStatusType.WARNING;
            case 2:
                return AuditStatusType.INFO;
            case 3:
                return AuditStatusType.OK;
        }
        return null;
    }

    @Override
    public UnicodeURL getDomain() {
        assert false : "";
        return null;
    }

    @Override
    public long getFoundOnPagesCount(IResource resource) {
        // Preview rows report no pages, redirects or active/passive links, which matches the empty
        // page lists the audit views carry.
        return 0;
    }

    @Override
    public Pair<Integer, Integer> getNumActivePassive(IPage page) {
        return Pair.create(0, 0);
    }

    @Override
    public boolean isAllPagesNoHttps() {
        return false;
    }

    @Override
    public int getNumOfRedirects(IPage page) {
        return 0;
    }

    @Override
    public List<IPageWidgetView> getPages(WidgetTableViewContext context) {
        // Two rows numbered 1 and 2 are enough for a table widget to show its layout; a new list
        // is built on each call.
        return Lists.newArrayList(new PreviewPageWidgetView(1), new PreviewPageWidgetView(2));
    }

    @Override
    public List<IResourceWidgetView> getResources(WidgetTableViewContext context) {
        return Lists.newArrayList(new PreviewResourceWidgetView(1), new PreviewResourceWidgetView(2));
    }

    @Override
    public List<Hreflang> getSitemapHreflangs(UnicodeURL sitemapUrl) {
        // No hreflang, mobile-friendly or HTTPS data exists in a preview, so these return empty
        // lists and false.
        return Collections.emptyList();
    }

    @Override
    public boolean hasHreflangsInProject() {
        return false;
    }

    @Override
    public List<MobileFriendlyIssues> getMobileFriendlyIssues() {
        return Collections.emptyList();
    }

    /** A preview has no project: the device a project's page-speed settings start with. */
    @Override
    public PageSpeedDevice getPageSpeedDevice() {
        return new PageSpeedSettings().getType();
    }
}
