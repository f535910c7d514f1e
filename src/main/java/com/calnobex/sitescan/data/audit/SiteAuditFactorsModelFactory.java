/*
 * Builds a site audit model with one result view for each supported audit factor type. Each
 * SiteAuditFactorType wraps an inner factor type. That inner type's result kind (domain,
 * resources, pages or page speed) picks which of four sub-factories computes the result, and the
 * result is wrapped in a matching view keyed by the outer type. createSiteAuditFactorsModel runs
 * all supported types in parallel over pages and resources the caller supplies. getSiteAuditResult
 * computes a single type from pages and resources it fetches from the project service. The
 * sub-factories are built once in the constructor from the project's sitemap, resources and
 * page-speed services, and all parallel tasks share them.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.pagespeed.PageSpeedAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.pagespeed.PageSpeedFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorFactory;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PageSpeedAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.data.ISiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.data.SiteAuditFactorsModel;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteAuditFactorsModelFactory {

   private static final Logger LOG = LoggerFactory.getLogger(SiteAuditFactorsModelFactory.class);

   /**
    * Kept after construction because every result needs the project's domain popularity history
    * map, and getSiteAuditResult also pulls pages and resources from it.
    */
   private WebsiteAuditorProjectService projectService;

   private DomainAuditFactorFactory domainAuditFactorFactory;

   private PagesAuditFactorFactory pagesAuditFactorFactory;

   private ResourcesAuditFactorFactory resourcesAuditFactorFactory;

   private PageSpeedAuditFactorFactory pageSpeedAuditFactorFactory;

   /**
    * The sub-factories are created eagerly, so projectService must be non-null and its sitemap,
    * resources and page-speed services must be obtainable when this constructor runs.
    */
   public SiteAuditFactorsModelFactory(WebsiteAuditorProjectService projectService) {
      this.projectService = projectService;
      domainAuditFactorFactory = new DomainAuditFactorFactory();
      pagesAuditFactorFactory = new PagesAuditFactorFactory(projectService.getSitemapService());
      resourcesAuditFactorFactory = new ResourcesAuditFactorFactory(projectService.getSitemapService(), this.projectService.getResourcesService());
      pageSpeedAuditFactorFactory = new PageSpeedAuditFactorFactory(projectService.getPageSpeedService());
   }

   public ISiteAuditFactorsModel createSiteAuditFactorsModel(List<IPage> pages, List<IResource> resources) {
      // EnumMap alone is not thread-safe, and the parallel forEach below puts into it from several
      // threads, hence the synchronized wrapper; iteration still follows enum declaration order,
      // not completion order.
      Map<SiteAuditFactorType, SiteAuditResultView> map = Collections.synchronizedMap(new EnumMap<>(SiteAuditFactorType.class));

      // Types whose isSupported is false are skipped and never get a key in the model.
      Arrays.stream(SiteAuditFactorType.values())
            .parallel()
            .filter(SiteAuditFactorType::isSupported)
            .forEach(siteAuditFactorType -> {
               // Each type has its own try/catch, so a failing factor is logged and left out of
               // the map while the others still complete; the model can hold fewer entries than
               // there are supported types.
               try {
                  // The popularity history map is requested again inside every task rather than
                  // once before the stream.
                  map.put(siteAuditFactorType, createResultView(siteAuditFactorType, projectService.getDomainPopularityHistoryMap(), pages, resources));
               } catch (Exception e) {
                  LOG.error("", e);
               }
            });

      return new SiteAuditFactorsModel(map);
   }

   /**
    * Unlike the batch method, this checks no isSupported flag and lets exceptions reach the
    * caller; pages come from getPages and resources from the full getAllResources stream collected
    * into a list.
    */
   public SiteAuditResultView getSiteAuditResult(SiteAuditFactorType siteAuditFactorType) throws Exception {
      return createResultView(siteAuditFactorType, projectService.getDomainPopularityHistoryMap(),
              projectService.getResourcesService().getPages(),
              projectService.getResourcesService().getAllResources().collect(Collectors.toList()));
   }

   /**
    * The cast in each branch relies on the inner type matching its result kind; for example, a
    * type reporting PAGES must be a PagesAuditFactorType, or the ClassCastException is caught
    * below and rethrown.
    */
   private SiteAuditResultView createResultView(SiteAuditFactorType factorType, IPopularityHistoryMap domainPopularityHistoryMap, List<IPage> pages, List<IResource> allResources) throws Exception {
      ISiteAuditFactorType siteAuditFactorType = factorType.getSiteAuditFactorType();
      SiteAuditResultType resultType = siteAuditFactorType.getResultType();
      try {
         switch (resultType) {
            case DOMAIN:
               return createDomainResultView((DomainAuditFactorType) siteAuditFactorType, factorType, domainPopularityHistoryMap);
            case RESOURCES:
               return createResourcesResultView((ResourcesAuditFactorType) siteAuditFactorType, factorType, allResources);
            case PAGES:
               return createPagesResultView((PagesAuditFactorType) siteAuditFactorType, factorType, pages);
            // Page speed gets the full resource list; narrowing it to page resources happens
            // inside createPageSpeedResultView.
            case PAGE_SPEED:
               return createPageSpeedResultView((PageSpeedFactorType) siteAuditFactorType, factorType, allResources);
            // Reached only by a result kind with no case above, which ends in
            // IllegalArgumentException.
            default:
               throw new IllegalArgumentException(resultType + unsupportedTypeSuffix);
         }
      } catch (Exception e) {
         throw toException(e);
      }
   }

   /**
    * A new factor object is created from the shared factory on each call, so parallel tasks do not
    * share factor instances created here.
    */
   private DomainAuditResultView createDomainResultView(DomainAuditFactorType factorType, SiteAuditFactorType type, IPopularityHistoryMap domainPopularityHistoryMap) throws Exception {
      DomainAuditResult domainAuditResult = domainAuditFactorFactory.createDomainAuditFactor(factorType).getDomainAuditResult(domainPopularityHistoryMap);
      return new DomainAuditResultView(type, domainAuditResult);
   }

   private PagesAuditResultView createPagesResultView(PagesAuditFactorType factorType, SiteAuditFactorType type, List<IPage> pages) throws Exception {
      PagesAuditResult pagesAuditResult = pagesAuditFactorFactory.createPagesAuditFactor(factorType).getPagesAuditResult(pages);
      return new PagesAuditResultView(type, pagesAuditResult);
   }

   private ResourcesAuditResultView createResourcesResultView(ResourcesAuditFactorType factorType, SiteAuditFactorType type, List<IResource> resources) throws Exception {
      ResourcesAuditResult resourcesAuditResult = resourcesAuditFactorFactory.createResourcesAuditFactor(factorType).getResourcesAuditResult(resources);
      return new ResourcesAuditResultView(type, resourcesAuditResult);
   }

   /**
    * The filter builds a new list, so the caller's resource list is not changed; the result is a
    * ResourcesAuditResult wrapped in a page-speed view.
    */
   private PageSpeedAuditResultView createPageSpeedResultView(PageSpeedFactorType factorType, SiteAuditFactorType type, List<IResource> resources) throws Exception {
      // page speed is evaluated for page resources only
      ResourcesAuditResult resourcesAuditResult = pageSpeedAuditFactorFactory.createAuditFactor(factorType)
              .getResourcesAuditResult(resources.stream().filter(IResource::isPage).collect(Collectors.toList()));
      return new PageSpeedAuditResultView(type, resourcesAuditResult);
   }

   private static Exception toException(Exception e) {
      return e;
   }

   private static final String unsupportedTypeSuffix = "";
}
