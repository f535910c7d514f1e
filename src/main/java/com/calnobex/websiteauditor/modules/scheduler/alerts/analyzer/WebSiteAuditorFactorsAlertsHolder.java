package com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Class creates alerts factors
 */
public class WebSiteAuditorFactorsAlertsHolder implements Supplier<Map<SiteAuditFactorType, AlertFactorData>>{

    // Alert data by factor type
    private final Map<SiteAuditFactorType, AlertFactorData> alertFactors;

    /**
     * All factors are computed here, once. get() never recomputes, so a holder reflects the
     * project as it was at construction time.
     */
    public WebSiteAuditorFactorsAlertsHolder(WebsiteAuditorProjectService projectService) {
        alertFactors = new HashMap<>();

        ResourcesService resourcesService = projectService.getResourcesService();

        // The resource stream is collected into a list because every resource factor reads it,
        // possibly at the same time, and a stream can be consumed only once.
        buildAlerts(projectService.getDomainPopularityHistoryMap(), resourcesService.getPages(), resourcesService.getAllResources().collect(Collectors.toList()),
                projectService.getSitemapService(), resourcesService);
    }

    /**
     * Computes results of the supported SiteAuditFactors and maps them to alert data.
     * @param domainPopularityHistoryMap {@link IPopularityHistoryMap} domain popularity history map for Domain factors
     * @param pages {@link List<IPage>} list of the pages for Pages factors
     * @param resources {@link List<IResource>} list of the resources for Resources factors
     * @param sitemapService {@link SitemapService} sitemapService,needed to create pages factor and resource factor factories
     * @param resourcesService {@link ResourcesService} needed to create resource factor factory
     */
    private void buildAlerts(IPopularityHistoryMap domainPopularityHistoryMap, List<IPage> pages, List<IResource> resources,
                                SitemapService sitemapService, ResourcesService resourcesService) {
        // filled from parallel streams
        Map<SiteAuditFactorType, AuditResult> factorResults = Collections.synchronizedMap(new HashMap<>());

        DomainAuditFactorFactory domainAuditFactorFactory = new DomainAuditFactorFactory();
        PagesAuditFactorFactory pagesAuditFactorFactory = new PagesAuditFactorFactory(sitemapService);
        ResourcesAuditFactorFactory resourceAuditFactorFactory = new ResourcesAuditFactorFactory(sitemapService, resourcesService);

        // Each supported type lands in at most one of the three lists, chosen by its result type.
        // A supported type with any other result type gets no alert.
        List<SiteAuditFactorType> domainFactors = Stream.of(SiteAuditFactorType.values()).parallel()
                .filter(SiteAuditFactorType::isSupported)
                .filter(siteAuditFactorType -> siteAuditFactorType.getSiteAuditFactorType().getResultType() == SiteAuditResultType.DOMAIN)
                .collect(Collectors.toList());

        List<SiteAuditFactorType> pagesFactors = Stream.of(SiteAuditFactorType.values()).parallel()
                .filter(SiteAuditFactorType::isSupported)
                .filter(siteAuditFactorType -> siteAuditFactorType.getSiteAuditFactorType().getResultType() == SiteAuditResultType.PAGES)
                .collect(Collectors.toList());

        List<SiteAuditFactorType> resourcesFactors = Stream.of(SiteAuditFactorType.values()).parallel()
                .filter(SiteAuditFactorType::isSupported)
                .filter(siteAuditFactorType -> siteAuditFactorType.getSiteAuditFactorType().getResultType() == SiteAuditResultType.RESOURCES)
                .collect(Collectors.toList());

        // Each call returns only after all its parallel tasks finish, so the three groups run one
        // after another. The lists are disjoint, so no result overwrites another.
        runDomainFactors(factorResults, domainFactors, domainAuditFactorFactory, domainPopularityHistoryMap);
        runPagesFactors(factorResults, pagesFactors, pagesAuditFactorFactory, pages);
        runResourcesFactors(factorResults, resourcesFactors, resourceAuditFactorFactory, resources);

        // Every writer has finished by this point, so iterating without the map's lock sees all
        // results. toMap throws IllegalStateException if two entries map to the same factor type.
        Map<SiteAuditFactorType, AlertFactorData> alerts = factorResults.entrySet().stream()
                .map(new AlertResultMapper())
                .collect(Collectors.toMap(AlertFactorData::getFactorType, Function.identity()));

        alertFactors.putAll(alerts);
    }

    /**
     *
     * @return {@link Map<SiteAuditFactorType, AlertFactorData>} an unmodifiable AlertFactorData map
     */
    @Override
    public Map<SiteAuditFactorType, AlertFactorData> get() {
        // This is a read-only view, not a copy. alertFactors is not changed after construction, so
        // the view stays stable.
        return Collections.unmodifiableMap(alertFactors);
    }

    /**
     * Executes domainFactorTypes list and creates map with AuditResults
     * @param factorResults SiteAuditFactorType as key and AuditResult as value
     * @param domainFactorTypes list of the domain factor types
     */
    private void runDomainFactors(Map<SiteAuditFactorType, AuditResult> factorResults,
                                  List<SiteAuditFactorType> domainFactorTypes,
                                  DomainAuditFactorFactory domainAuditFactorFactory,
                                  IPopularityHistoryMap domainPopularityHistoryMap) {
            // Threads put into the shared map concurrently, so it must stay synchronized. The cast
            // holds only if every DOMAIN-typed factor carries a DomainAuditFactorType; otherwise
            // the ClassCastException is wrapped below.
            domainFactorTypes.parallelStream().forEach(sft -> {
            try {
                factorResults.put(sft, domainAuditFactorFactory.createDomainAuditFactor((DomainAuditFactorType)sft.getSiteAuditFactorType())
                        .getDomainAuditResult(domainPopularityHistoryMap));
            } catch (Exception e) {
                // forEach cannot throw checked exceptions, so failures are rethrown unchecked. One
                // failing factor makes the constructor throw, and no alerts are built.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Executes pagesFactorTypes list and creates map with AuditResults
     * @param factorResults SiteAuditFactorType as key and AuditResult as value
     * @param pagesFactorTypes list of the pages factor types
     */
    private void runPagesFactors(Map<SiteAuditFactorType, AuditResult> factorResults,
                                 List<SiteAuditFactorType> pagesFactorTypes,
                                 PagesAuditFactorFactory pagesAuditFactorFactory,
                                 List<IPage> pages) {
        // This follows the same pattern as the domain run: concurrent puts into the synchronized
        // map, with any factor failure aborting the whole build.
        pagesFactorTypes.parallelStream().forEach(sft -> {
            try {
                factorResults.put(sft, pagesAuditFactorFactory.createPagesAuditFactor((PagesAuditFactorType) sft.getSiteAuditFactorType())
                        .getPagesAuditResult(pages));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Executes resourcesFactorTypes list and creates map with AuditResults
     * @param factorResults SiteAuditFactorType as key and AuditResult as value
     * @param resourcesFactorTypes list of the resources factor types
     */
    private void runResourcesFactors(Map<SiteAuditFactorType, AuditResult> factorResults,
                                     List<SiteAuditFactorType> resourcesFactorTypes,
                                     ResourcesAuditFactorFactory resourcesAuditFactorFactory,
                                     List<IResource> resources) {
        // This follows the same pattern as the domain run; a failure in any single resource factor
        // aborts the whole build.
        resourcesFactorTypes.parallelStream().forEach(sft -> {
            try {
                factorResults.put(sft, resourcesAuditFactorFactory.createResourcesAuditFactor((ResourcesAuditFactorType) sft.getSiteAuditFactorType())
                        .getResourcesAuditResult(resources));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
