package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.List;

/**
 * One open project with its sub-services: pages and resources, Page Audit, sitemap, localization,
 * site graph and page speed. The modules read and change the project only through these.
 */
public interface WebsiteAuditorProjectService extends ProjectService {

    WebsiteAuditorProject getProject();

    UnicodeURL getProjectUrl();

    UnicodeURL getDomain();

    ResourcesService getResourcesService();

    PageAnalysisService getPageAnalysisService();

    SitemapService getSitemapService();

    LocalizationModuleService getLocalizationModuleService();

    GraphService getGraphService();

    WAPageSpeedService getPageSpeedService();

    IPopularityHistoryMap getDomainPopularityHistoryMap();

    /**
     * @return the domain's mobile-friendly check as last collected, or null where it has not been
     */
    default com.calnobex.factors.data.MobileFriendlyResult getMobileFriendlyResult() {
        com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor<Object> factor =
                getDomainPopularityHistoryMap().getFactor(com.calnobex.factors.SearchEngineFactorsList.MOBILE_FRIENDLY);
        return factor != null ? (com.calnobex.factors.data.MobileFriendlyResult) factor.getFactorValue() : null;
    }

    List<String> getTagsList();

    List<IWorkspace> getTfIdfWorkspaces();

    /**
     * The crawling settings of the project, as the crawler reads them.
     */
    ISiteCrawlingSettings createCrawlingSetting();

    void setRobotsTxtContent(String robotsTxtContent);

    /**
     * Records when the project was last crawled, how long it took and how many URLs it kept.
     */
    void updateCrawlingStatistics(long operationTime, int resourcesCount);
}
