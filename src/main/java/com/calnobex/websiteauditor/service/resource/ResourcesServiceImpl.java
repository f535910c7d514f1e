/*
 * Keeps a project's crawled pages and its non-page resources in step with crawler output and
 * manual additions, and answers lookups over them by URL. Pages and plain resources live in two
 * separate indexed lists; lookups by URL try the resource list first, then the page list. Crawl
 * results come in through addResults and applyCrawlerUpdateResult. Both create WebsiteAuditorPage
 * or Resource entries, register them with a ResourcesMapper so page containers can point at the
 * matching entry, and mark an entry as trial once the license's resource allowance is used up.
 * Several mutating methods assert they run on the Swing event dispatch thread, and finished
 * updates are announced through the ProjectEventPublisher.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.PageSpeedDataUpdatedEvent;
import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.parser.ParseResults;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.ResourcesList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PagesAddedEvent;
import com.calnobex.websiteauditor.service.task.crawlersupport.CrawlerTaskUtil;
import com.calnobex.websiteauditor.service.task.crawlersupport.OrphanTagDictionary;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class ResourcesServiceImpl implements ResourcesService {
   private final WebsiteAuditorProject project;
   private final WebsiteAuditorPageList pages;
   private final ResourcesList resources;
   private final ProjectEventPublisher eventPublisher;
   /**
    * Memoized, so the OrphanTagDictionary is built once, on first use in addPageFromResults,
    * rather than in the constructor.
    */
   private Supplier<OrphanTagDictionary> orphanTagDictionary;
   /**
    * Read again on every getAvailableTrialResources call, so a license change takes effect on the
    * next update.
    */
   private LicenseTypeProvider licenseTypeProvider;

   /**
    * The page and resource lists are fetched from the project once here, and every later call
    * works on these references.
    */
   public ResourcesServiceImpl(LicenseTypeProvider licenseTypeProvider, WebsiteAuditorProject project, ProjectEventPublisher eventPublisher) {
      this.licenseTypeProvider = licenseTypeProvider;
      this.project = project;
      this.pages = project.getPages();
      this.resources = project.getOnlyResources();
      this.eventPublisher = eventPublisher;
      this.orphanTagDictionary = Suppliers.memoize(OrphanTagDictionary::new);
   }

   @Override
   public List<IPage> getPages() {
      return Collections.unmodifiableList(this.pages.getList());
   }

   @Override
   public List<IPage> getPages(List<String> tags) {
      // An empty tag list returns every page. Otherwise a page is kept if any of its tags equals
      // any requested tag ignoring case, e.g. requesting ["Blog"] keeps a page tagged "blog". In
      // that case the result is a new list, not a view.
      return tags.isEmpty() ? Collections.unmodifiableList(this.pages.getList()) : (List)this.pages.stream().filter((page) -> {
         return tags.stream().anyMatch((tag) -> {
            return StringUtil.anyEqualsIgnoreCases(page.getTags(), tag);
         });
      }).collect(Collectors.toList());
   }

   @Override
   public List<IResource> getOnlyResources() {
      return Collections.unmodifiableList(this.resources.getList());
   }

   @Override
   public Stream<IResource> getAllResources() {
      // Pages come first, then plain resources. Nothing is removed if a URL sits in both lists.
      return Stream.concat(this.pages.stream(), this.resources.stream());
   }

   @Override
   public boolean hasPages() {
      return !this.pages.isEmpty();
   }

   @Override
   public boolean hasResources() {
      // Unlike hasPages, pages also count here, so a project with pages but no plain resources
      // returns true.
      return !this.resources.isEmpty() || !this.pages.isEmpty();
   }

   @Override
   public ResourcesBackup getBackup() {
      ResourcesBackup backup = new ResourcesBackup();
      // Pages open in tabs are added before the project's own pages.
      backup.addPages((Collection)this.project.getOpenInTabsWebsiteAuditorPageList().getList());
      backup.addPages(this.pages.getList());
      return backup;
   }

   @Override
   public void clear() {
      // Checked only when assertions are enabled; callers must still run this on the event
      // dispatch thread.
      assert SwingUtilities.isEventDispatchThread();

      this.resources.clear();
      this.pages.clear();
   }

   @Override
   public void addResults(Iterable<ParseResults> results, UpdateContext context) {
      // The flag is read once and then controls whether the loop below carries on past each
      // result.
      int i = UpdateContext.getIterationFlag();
      // A page whose URL is in this set is added even when the context filter rejects it.
      Set<UnicodeURL> undeletablePages = context.getCrawlerContext().getUndeletablePages();

      Resource r;
      // Starts at the license's remaining allowance and is decremented once per added entry.
      int trials = this.getAvailableTrialResources();
      for(ParseResults result : results) {
         // Plain resources are only accepted by the filter. The undeletable-page exception applies
         // to pages alone.
         if (context.getFilter().test(result.getResource())
                 || result.isPage() && undeletablePages.contains(result.getPage().getUrl())) {
            if (result.isPage()) {
               r = this.addPageFromResults(result, context);
               if (i == 0) {
                  r = this.addResourceFromResults(result, context);
               }
            } else {
               r = this.addResourceFromResults(result, context);
            }

            // The pre-decrement marks an entry as trial once the allowance is spent. For example,
            // with a limit of 100 and 98 non-trial resources, trials starts at 2. The first two
            // entries get 1 and 0 (not trial), and the third gets -1 (trial).
            r.setTrial(--trials < 0);
         }

         if (i == 0) {
            break;
         }
      }

   }

   @Override
   public void addUndeletablePages(Iterable<UnicodeURL> pagesUrl, UpdateContext context) {
      List<Resource> unknownResources = new ArrayList();
      int i = UpdateContext.getSinglePassFlag();

      Iterator iterator = pagesUrl.iterator();

      while(iterator.hasNext()) {
         UnicodeURL url = (UnicodeURL)iterator.next();
         IResource resource = this.getResourceOrPage(url);
         if (resource != null) {
            if (!resource.isPage()) {
               unknownResources.add((Resource)resource);
               this.addPageForResource(url, resource, context);
               if (i != 0) {
                  this.addUnknownPage(url, context);
               }
            }
         } else {
            this.addUnknownPage(url, context);
         }

         if (i != 0) {
            break;
         }
      }

      // Converted resources are removed in one batch after the loop, so each URL ends up only in
      // the page list.
      this.resources.removeAll(unknownResources);
   }

   private void updateResourceFromCrawler(IResource current, CrawlerResource next) {
      // Crawler data is copied first. The type is then re-derived from the content type, or from
      // the URL extension checked against the project's HTML extensions.
      CrawlerDataUtil.copyResourceData(next, current);
      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      ResourceType resourceType = ResourceType.recognizeTypeByContentTypeOrByExtensions(next.getContentType(), next.getUrl(), htmlExtensions);
      current.setResourceType(resourceType);
   }

   private void updatePageFromCrawler(IPage current, CrawlerPage next, ResourcesMapper mapper) {
      CrawlerDataUtil.copyPageData(current, next, false);
      CrawlerDataUtil.copyResourceData(next, current);
      // Only containers accepted by isResourceContainer become PageContainers.
      List<PageContainer> containers = (List)next.getResourcesContainers().stream().filter(CrawlerDataUtil::isResourceContainer).map(CrawlerDataUtil::toPageContainer).collect(Collectors.toList());
      containers.stream().filter(pc -> {
         return pc.getUrl() != null;
      }).forEach(pc -> {
         // Each container with a URL is linked to whatever entry the mapper holds for that URL.
         // Containers without a URL are kept but stay unlinked.
         mapper.updateResource(pc.getUrl(), pc::setResource);
      });
      // Replaces the page's containers outright, whereas addPageFromResults appends to them.
      current.setPageContainers(containers);
   }

   @Override
   public List<IPage> addManuallyPages(Collection<UnicodeURL> pagesUrl, StringKey tag) {
      int i = UpdateContext.getSinglePassFlag();
      assert SwingUtilities.isEventDispatchThread();

      WebsiteAuditorPageList pagesList = this.project.getPages();
      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      // Only URLs not yet stored as pages are created. This list also drives the resource cleanup
      // and the PagesAddedEvent.
      List<UnicodeURL> absentUrls = (List)pagesUrl.stream().filter((p) -> {
         return !pagesList.containsByIndex(p);
      }).collect(Collectors.toList());
      List<WebsiteAuditorPage> pageList = (List)absentUrls.stream().filter((url) -> {
         return !pagesList.containsByIndex(url);
      }).map((url) -> {
         return new WebsiteAuditorPage(pagesList, url, ResourceType.guessTypeByExtensions(url, htmlExtensions));
      }).collect(Collectors.toList());
      pagesList.addAll(pageList);
      // With a tag, each new page's tags become exactly that one value, and the value is
      // registered in the project's tag list.
      if (tag != null) {
         String value = tag.getString();
         this.project.getTagsList().addInNotExists(value);
         pageList.forEach((p) -> {
            p.setTags(Arrays.asList(value));
         });
      }

      // New pages get the extra page info factor before the event is published.
      pageList.forEach(this::applyExtraPageInfo);
      ResourcesList resourcesList = this.project.getOnlyResources();
      List<IResource> resourcesJob = new ArrayList();
      Iterator iterator = resourcesList.iterator();

      // Plain resources whose URL now belongs to a new page are collected here and removed below,
      // so the URL is not in both lists.
      while(iterator.hasNext()) {
         Resource resource = (Resource)iterator.next();
         if (absentUrls.contains(resource.getUrl())) {
            resourcesJob.add(resource);
         }

         if (i != 0) {
            break;
         }
      }

      resourcesList.removeAll(resourcesJob);
      this.eventPublisher.publishProjectEvent((projectId) -> {
         return new PagesAddedEvent(this, projectId, Collections.unmodifiableList(absentUrls));
      });
      // Returns a fresh list, so callers can change it without touching the project.
      return new ArrayList(pageList);
   }

   private void applyExtraPageInfo(WebsiteAuditorPage page) {
      // Builds a PageInfo with the NYC flag set and click depth -2, and stores it under the extra
      // page info factor type in the page's popularity map.
      PageInfo info = new PageInfo();
      info.setNYC(true);
      info.setClickDepth(-2);
      PopularityMap map = page.getPopularityMap();
      SearchEngineFactor factor = new SearchEngineFactor(map, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, info);
      map.put(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, factor);
   }

   /**
    * Carries the resource's robots instructions and HTTP status code into the new page's
    * popularity map as factors. It also adds a PageInfo with NYC set but no click depth.
    */
   private void applyResourceFactors(WebsiteAuditorPage page, IResource resource) {
      PageInfo info = new PageInfo();
      info.setNYC(true);
      PopularityMap map = page.getPopularityMap();
      SearchEngineFactor factor = new SearchEngineFactor(map, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, info);
      map.put(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE, new SearchEngineFactor(map, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE, resource.getRobotsInstructions()));
      map.put(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, new SearchEngineFactor(map, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, resource.getHttpStatusCode()));
      map.put(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, factor);
   }

   @Override
   public IPage getPage(UnicodeURL url) {
      // Returns null when no page has this URL. Plain resources are not searched.
      return (IPage)this.pages.getByIndexOptional(url).orElse(null);
   }

   @Override
   public boolean containsPage(UnicodeURL url) {
      return this.pages.containsByIndex(url);
   }

   @Override
   public boolean containsResourceOnly(UnicodeURL url) {
      return this.resources.containsByIndex(url);
   }

   @Override
   public boolean containsResource(UnicodeURL url) {
      return this.containsPage(url) || this.containsResourceOnly(url);
   }

   @Override
   public IResource getResource(UnicodeURL url) {
      return (IResource)this.resources.getByIndexOptional(url).orElse(null);
   }

   @Override
   public IResource getResourceOrPage(UnicodeURL url) {
      // The resource list is searched first, so a URL present in both lists resolves to the plain
      // resource. Null means the URL is in neither list.
      Resource resource = (Resource)this.resources.getByIndex(url);
      if (resource == null) {
         resource = (Resource)this.pages.getByIndex(url);
      }

      return resource;
   }

   @Override
   public List<SourceHreflang> getHreflangs(UnicodeURL resourceUrl) {
      // The raw hreflang tags are gathered first, then HreflangUtil resolves them for this URL.
      List<SourceHreflang> pageSourceHreflangs = this.getHreflangTags(resourceUrl);
      return HreflangUtil.getHreflang(pageSourceHreflangs, resourceUrl);
   }

   @Override
   public List<SourceHreflang> getHreflangTags(UnicodeURL resourceUrl) {
      IResource resource = this.getResourceOrPage(resourceUrl);
      // Combines the entry's own hreflang data with the sitemap's entries for the same URL. An
      // unknown URL yields an empty list.
      return resource != null ? HreflangUtil.toSourceHreflangList(resource.getHreflangs(), this.project.getProjectSitemap().getHreflangs(resourceUrl)) : Collections.emptyList();
   }

   private Collection<IPage> getPagesByUrls(Collection<UnicodeURL> pagesUrls) {
      assert SwingUtilities.isEventDispatchThread();

      // Unknown URLs are dropped. Collecting to a set means a URL repeated in the input yields one
      // page.
      return (Collection)pagesUrls.stream().map(this.pages::getByIndex).filter(Objects::nonNull).collect(Collectors.toSet());
   }

   private WebsiteAuditorPage addPageFromResults(ParseResults results, UpdateContext context) {
      assert SwingUtilities.isEventDispatchThread();

      CrawlerPage next = results.getPage();
      UnicodeURL url = next.getUrl();
      String contentType = next.getContentType();
      // The initial type comes from the content type alone and is refined below using the
      // extension list.
      WebsiteAuditorPage page = new WebsiteAuditorPage(this.pages, url, ResourceType.recognizeByContentType(contentType));
      // Earlier data from the backup, if any, is applied to the fresh page before the crawler data
      // is copied onto it.
      ResourcesBackup backup = context.getOldData();
      if (backup != null) {
         backup.updatePage(page);
      }

      if (next.getOrphanSources() != null) {
         CrawlerDataUtil.applyOrphanSources(this.project, next.getOrphanSources(), page, (OrphanTagDictionary)this.orphanTagDictionary.get());
      }

      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      page.setResourceType(ResourceType.recognizeTypeByContentTypeOrByExtensions(next.getContentType(), next.getUrl(), htmlExtensions));
      CrawlerDataUtil.copyPageData(page, next, false);
      // Links are split into internal and external using the project URL and the crawl's
      // sub-domain setting.
      CrawlerDataUtil.copyPageLinks(page, next, (u) -> {
         return CrawlingUtil.isInternal(this.project.getProjectUrl(), u, context.getCrawlerContext().getCrawlingSettings().isUseSubDomain());
      });
      CrawlerDataUtil.copyResourceData(next, page);
      List<PageContainer> containers = (List)next.getResourcesContainers().stream().filter(CrawlerDataUtil::isResourceContainer).map(CrawlerDataUtil::toPageContainer).collect(Collectors.toList());
      containers.stream().filter((pc) -> {
         return pc.getUrl() != null;
      }).forEach((pc) -> {
         context.getMapper().updateResource(pc.getUrl(), pc::setResource);
      });
      page.getPageContainers().addAll(containers);
      // The page is registered with the mapper before it is added to the list, so later containers
      // in the same update can resolve to it.
      context.getMapper().registerResource(page);
      this.pages.add(page);
      return page;
   }

   private void addPageForResource(UnicodeURL resourceUrl, IResource resource, UpdateContext context) {
      assert SwingUtilities.isEventDispatchThread();

      // The page takes the type and robots/status factors of the resource it replaces. The caller
      // removes the old resource afterwards.
      WebsiteAuditorPage page = new WebsiteAuditorPage(this.pages, resourceUrl, resource.getResourceType());
      ResourcesBackup backup = context.getOldData();
      if (backup != null) {
         backup.updatePage(page);
      }

      page.setResourceType(resource.getResourceType());
      this.applyResourceFactors(page, resource);
      context.getMapper().registerResource(page);
      this.pages.add(page);
   }

   private void addUnknownPage(UnicodeURL pageUrl, UpdateContext context) {
      assert SwingUtilities.isEventDispatchThread();

      // Used for URLs with no crawl data at all. The page only gets the type UNKNOWN and the extra
      // page info factor.
      WebsiteAuditorPage page = new WebsiteAuditorPage(this.pages, pageUrl, ResourceType.UNKNOWN);
      ResourcesBackup backup = context.getOldData();
      if (backup != null) {
         backup.updatePage(page);
      }

      page.setResourceType(ResourceType.UNKNOWN);
      this.applyExtraPageInfo(page);
      context.getMapper().registerResource(page);
      this.pages.add(page);
   }

   private Resource addResourceFromResults(ParseResults results, UpdateContext context) {
      assert SwingUtilities.isEventDispatchThread();

      CrawlerResource next = results.getResource();
      UnicodeURL url = next.getUrl();
      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      ResourceType type = ResourceType.recognizeTypeByContentTypeOrByExtensions(next.getContentType(), url, htmlExtensions);
      Resource resource = new Resource(this.resources, url, type);
      // The external flag compares against the context's project URL, using the crawl's sub-domain
      // setting.
      resource.setExternal(!CrawlingUtil.isInternal(context.getProjectUrl(), url, context.getCrawlerContext().getCrawlingSettings().isUseSubDomain()));
      CrawlerDataUtil.copyResourceData(next, resource);
      context.getMapper().registerResource(resource);
      this.resources.add(resource);
      return resource;
   }

   private IResource addResourceOnly(UnicodeURL url, boolean trial, boolean useSubDomain) {
      // Unlike addResourceFromResults, this does not register the resource with a mapper;
      // applyCrawlerUpdateResult does that right after the call.
      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      Resource resource = new Resource(this.resources, url, ResourceType.guessTypeByExtensions(url, htmlExtensions));
      resource.setTrial(trial);
      resource.setExternal(!CrawlingUtil.isInternal(this.project.getProjectUrl(), url, useSubDomain));
      this.resources.add(resource);
      return resource;
   }

   private IPage addTrialPage(UnicodeURL url, boolean trial) {
      Set<String> htmlExtensions = new HashSet(this.project.getCrawlingSettings().getHtmlExtensions());
      // The type is guessed from the extension only. Crawler data is filled in later by
      // updatePageFromCrawler.
      WebsiteAuditorPage page = new WebsiteAuditorPage(this.pages, url, ResourceType.guessTypeByExtensions(url, htmlExtensions));
      page.setTrial(trial);
      this.pages.add(page);
      return page;
   }

   private void removeResources(Set<UnicodeURL> urls) {
      // Matches are collected first and removed afterwards, so the list is not changed while it is
      // being streamed.
      Set<Resource> resources2remove = (Set)this.resources.stream().filter((resource) -> {
         return urls.contains(resource.getUrl());
      }).collect(Collectors.toSet());
      resources2remove.forEach(this.resources::remove);
   }

   // Number of resources the license still allows before new ones are marked as trial
   private int getAvailableTrialResources() {
      long count = this.project.getNotTrialResourcesCount();
      SiteScanLicenseType licenseType = (SiteScanLicenseType)this.licenseTypeProvider.getLicenseType();
      // Can go negative. With a limit of 500 and 520 non-trial resources this returns -20, so
      // every entry added next is marked trial.
      return (int)(licenseType.getResourceLimit() - count);
   }

   @Override
   public void clearIndexedSearchEngineData() {
      // Only pages are reset; plain resources keep their data.
      this.pages.forEach((page) -> {
         page.getRankedKeywords().clear();
         page.setOrganicTraffic(null);
         page.setLinkingDomains(null);
         page.setRankedKeywordsCount(null);
      });
   }

   @Override
   public void applyCrawlerRebuildResult(Map<UnicodeURL, CrawlerPage> pagesResultMap, Map<UnicodeURL, CrawlerResource> resourcesResultMap) {
      List<IPage> pagesResource = this.getPages();
      // Container links are captured before the rebuild results are applied and restored
      // afterwards, so each page keeps its container links across the rebuild.
      Map containersMap = CrawlerDataUtil.collectResourceLinks(pagesResource);
      CrawlerDataUtil.applyRebuildResults(pagesResource, pagesResultMap, resourcesResultMap);
      CrawlerDataUtil.restoreResourceLinks(pagesResource, containersMap);
      this.eventPublisher.publish(new CrawlerDataUpdatedEvent(this, this.getProjectId()));
   }

   @Override
   public void applyCrawlerUpdateResult(UnicodeURL startPageUrl, Collection<UnicodeURL> rebuildUrls, CrawlerContext crawlerContext, CrawlingStorage storage, boolean rebuild) {
      // Duplicate URLs in a list are merged with mergeResources instead of making toMap throw.
      Map<UnicodeURL, IResource> resourcesMap = (Map)this.getOnlyResources().stream().parallel()
              .collect(Collectors.toMap(IResource::getUrl
                      , Function.identity()
                      , CrawlerDataUtil::mergeResources));

      Map<UnicodeURL, IResource> pagesMap = (Map)this.getPages().stream().parallel()
              .collect(Collectors.toMap(IResource::getUrl
                      , Function.identity()
                      , CrawlerDataUtil::mergeResources));

      int i = UpdateContext.getIterationFlag();
      ISiteCrawlingSettings crawlingSettings = crawlerContext.getCrawlingSettings();
      int availableTrialResources = this.getAvailableTrialResources();
      // Without rebuild this set is empty. Then no plain resource is promoted to a page, and the
      // recrawl check below never blocks a new page.
      Set<UnicodeURL> recrawledUrls = new HashSet(rebuild ? rebuildUrls : Collections.emptyList());
      Set<UnicodeURL> newUrls = new HashSet();
      // A fresh mapper collects every entry touched by this update; the relinking loop further
      // down walks only those.
      ResourcesMapper mapper = new ResourcesMapper();
      // Containers are collected from the pages before any change, so the relinking step can find
      // them by URL.
      Map<UnicodeURL, List<PageContainer>> containersMap = CrawlerDataUtil.collectContainers(this.getPages());
      Predicate filterPredicate = CrawlerTaskUtil.createFilterPredicate(crawlingSettings);
      Iterator iterator = storage.getPagesResult().iterator();

      while(iterator.hasNext()) {
         CrawlerPage next = (CrawlerPage)iterator.next();
         UnicodeURL pageUrl = next.getUrl();
         IPage existPage = (IPage)pagesMap.get(pageUrl);
         // A crawled page with no existing page is created only if it passes the crawl filter and
         // is not a recrawled URL. The trial flag follows the same countdown as in addResults.
         if (existPage == null && filterPredicate.test(next) && !recrawledUrls.contains(pageUrl)) {
            existPage = this.addTrialPage(pageUrl, --availableTrialResources < 0);
            newUrls.add(pageUrl);
         }

         if (existPage != null) {
            mapper.registerResource((IResource)existPage);
            pagesMap.put(pageUrl, existPage);
            this.updatePageFromCrawler((IPage)existPage, next, mapper);
         }

         if (i == 0) {
            WebsiteAuditorStringKey.resolve("GcNPSb");
            break;
         }
      }

      iterator = storage.getResourceResult().iterator();

      while(iterator.hasNext()) {
         CrawlerResource next = (CrawlerResource)iterator.next();
         UnicodeURL resourceUrl = next.getUrl();
         // Pages are checked first, so a URL that already is a page, or just became one, is
         // updated as a page.
         IResource existResource = (IResource)pagesMap.get(resourceUrl);
         // an existing resource only becomes a page when its url is being recrawled
         lookup: {
            if (existResource == null) {
               existResource = (IResource)resourcesMap.get(resourceUrl);
               if (existResource != null) {
                  // An existing plain resource is promoted to a trial-counted page only when its
                  // URL is being recrawled. Otherwise it is updated in place as a resource.
                  if (!recrawledUrls.contains(resourceUrl)) {
                     break lookup;
                  }

                  IPage page = this.addTrialPage(resourceUrl, --availableTrialResources < 0);
                  existResource = page;
                  newUrls.add(resourceUrl);
                  pagesMap.put(resourceUrl, page);
                  if (i != 0) {
                     break lookup;
                  }
               }

               // A URL unknown to both maps becomes a new plain resource only if it passes the
               // crawl filter.
               if (filterPredicate.test(next)) {
                  --availableTrialResources;
                  // The decrement happens first, so this matches the "--count < 0" rule used for
                  // pages.
                  existResource = this.addResourceOnly(resourceUrl, availableTrialResources < 0, crawlingSettings.isUseSubDomain());
                  resourcesMap.put(resourceUrl, (IResource) existResource);
               }
            }
         }

         if (existResource != null) {
            mapper.registerResource((IResource)existResource);
            this.updateResourceFromCrawler((IResource)existResource, next);
         }

         if (i == 0) {
            break;
         }
      }

      // Every URL that received a new page in this update is removed from the plain resource list,
      // so it is stored only as a page.
      this.removeResources(newUrls);
      List<IPage> pagesResource = this.getPages();
      Iterator resourceIterator = mapper.getResource().iterator();

      resourceLoop:
      while(resourceIterator.hasNext()) {
         IResource resource = (IResource)resourceIterator.next();
         List<PageContainer> containers = (List)containersMap.get(resource.getUrl());
         if (containers != null) {
            Iterator containerIterator = containers.iterator();

            while(containerIterator.hasNext()) {
               PageContainer container = (PageContainer)containerIterator.next();
               // Every container that pointed at this URL before the update now points at the
               // entry registered in this update.
               container.setResource(resource);
               if (i == 0) {
                  break resourceLoop;
               }
            }
         }

         if (i == 0) {
            break;
         }
      }

      // toMap here has no merge function, so the storage results must have unique URLs, or
      // IllegalStateException is thrown. The internal test uses the given start page URL rather
      // than the project URL.
      CrawlerDataUtil.applyUpdateResults(pagesResource, (Map)storage.getPagesResult().parallelStream().collect(Collectors.toMap(CrawlerResource::getUrl, Function.identity())), (Map)storage.getResourceResult().parallelStream().collect(Collectors.toMap(CrawlerResource::getUrl, Function.identity())), (u) -> {
         return CrawlingUtil.isInternal(startPageUrl, u, crawlingSettings.isUseSubDomain());
      });
      CrawlerDataUtil.relinkContainers(pagesResource, containersMap);
      this.eventPublisher.publish(new CrawlerDataUpdatedEvent(this, this.getProjectId()));
   }

   @Override
   public void updateFactors(Collection<UnicodeURL> urls, Map<UnicodeURL, List<RankingFactorResult>> rankingFactorResults) {
      // Only URLs that match stored pages are updated. The general update event is always
      // published, and a page speed event follows only if a desktop or mobile page speed result is
      // present.
      CrawlerDataUtil.updateFactors(this.getPagesByUrls(urls), rankingFactorResults);
      this.eventPublisher.publish(new CrawlerDataUpdatedEvent(this, this.getProjectId()));
      if (rankingFactorResults.values().stream().flatMap(List::stream).anyMatch(r -> r.getFactorType() == SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP
              || r.getFactorType() == SearchEngineFactorsList.GOOGLE_PAGE_SPEED_MOBILE)) {
         this.eventPublisher.publish(new PageSpeedDataUpdatedEvent(this, this.getProjectId()));
      }
   }

   @Override
   public boolean isAllPagesNoHttps() {
      // Returns true when no page uses https, and also when there are no pages at all.
      return hasNoHttpsPages(this.getPages());
   }

   @Override
   public boolean hasHreflangs() {
      // True as soon as any page or plain resource has hreflang data that is not null.
      return this.getAllResources().anyMatch((resource) -> {
         return resource.getHreflangs() != null;
      });
   }

   @Override
   public Map<UnicodeURL, List<IPage>> getResourcePagesMap() {
      return groupPagesByContainerUrl(this.getPages());
   }

   @NotNull
   private static <P extends IPage> Map<UnicodeURL, List<P>> groupPagesByContainerUrl(Iterable<? extends P> pages) {
      HashMap<UnicodeURL, List<P>> map = new HashMap();
      pages.forEach((page) -> {
         page.getPageContainers().forEach((container) -> {
            ((List) map.computeIfAbsent(container.getUrl(), (ignore) -> {
               return new ArrayList();
            })).add(page);
         });
      });
      return map;
   }

   private static <P extends IPage> boolean hasNoHttpsPages(Iterable<P> pages) {
      // Runs as a parallel stream and compares the protocol ignoring case, so "HTTPS" counts as
      // https.
      return StreamSupport.stream(pages.spliterator(), true).filter((page) -> {
         return StringURLUtil.HTTPS_PROTOCOL.equalsIgnoreCase(page.getUrl().getProtocol());
      }).count() == 0L;
   }

   private ProjectId getProjectId() {
      return this.project.getProjectId();
   }
}
