/*
 * Holds one page of a project as a stored record. It answers questions about the page by reading
 * its own fields, its AnalyzedData and its popularity map of search-engine factors. The field
 * descriptors are static and shared by every page, and most are built in the static block from a
 * names array that decodeNames fills. A new page gets its lists, SitemapInfo, AnalyzedData and an
 * entrance date from its constructor. A page read from the database gets them in recordLoaded,
 * which also carries values out of older fields and clears several deprecated ones. Links between
 * pages are kept as PageContainers on the linking page, so incoming links are found by scanning
 * the sibling pages in the parent list.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.modules.io.searchengine.data.LocalizedRobotsStatus;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.FloatValueField;
import com.calnobex.commons.data.field.GzipStringField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.storage.bean.commons.field.BinaryFileValueField;
import com.calnobex.commons.storage.bean.commons.field.URLValueField;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.data.fields.ChangeFrequencyField;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedData;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedWidgetSettings;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.keywordsmap.RankingKeywordListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class WebsiteAuditorPage extends Resource implements IPage {
   public static final CalculatedStringField<WebsiteAuditorPage> FILE_NAME;

   public static final CalculatedDoubleField<WebsiteAuditorPage> LINK_VALUE;

   public static final StringValueField<WebsiteAuditorPage> NOTES;
   /**
    * This is the same field object as NOTES under a second name, so both names read and write one
    * stored value.
    */
   public static final StringValueField<WebsiteAuditorPage> PROPERTY_KEY_NOTES;
   public static final DateValueField<WebsiteAuditorPage> ENTRANCE_DATE = new DateValueField<>("entranceDate", WebsiteAuditorPage.class);
   /**
    * An alias of ENTRANCE_DATE: one field object, one stored value.
    */
   public static final DateValueField<WebsiteAuditorPage> PROPERTY_KEY_ENTRANCE_DATE = ENTRANCE_DATE;
   public static final CalculatedIntegerField<WebsiteAuditorPage> INCOMING_LINKS_COUNT = new IncomingLinksCountField("incomingLinksCount");
   public static final CalculatedIntegerField<WebsiteAuditorPage> INTERNAL_LINKS_COUNT = new InternalLinksCountField("internalLinksCount");
   /**
    * Composite fields that reach through the sitemapInfo field into the fields of SitemapInfo, so
    * a page's sitemap values can be addressed as page-level fields. The static block builds them
    * after sitemapInfo, which they need.
    */
   public static final CompositTypeField<WebsiteAuditorPage, SitemapInfo, Float> SITEMAP_PRIORITY;
   public static final CompositTypeField<WebsiteAuditorPage, SitemapInfo, ChangeFrequency> SITEMAP_CHANGE_FREQUENCY;
   public static final CompositTypeField<WebsiteAuditorPage, SitemapInfo, Long> SITEMAP_LAST_MODIFIED;

   /**
    * The invalid-audit flag is now read and written through AnalyzedData by getInvalidAudit and
    * setInvalidAudit, not through this field.
    */
   @Deprecated
   public static final BooleanValueField<WebsiteAuditorPage> INVALIDATED_PAGE_AUDIT;

   private static final BinaryFileValueField<WebsiteAuditorPage> thumbnail;
   private static final BinaryFileValueField<WebsiteAuditorPage> thumbnailMobile;
   /**
    * The URLs this page refers to, each paired with the resource source it was found in. Other
    * pages' incoming links are worked out from these lists.
    */
   private static final ModifiableField<WebsiteAuditorPage, PageContainersList> pageContainers;
   /**
    * The constructor sets a fresh SitemapInfo, and recordLoaded sets one if it is missing. The
    * sitemap delegates further down call getSitemapInfo without a null check and depend on that.
    */
   private static final ModifiableField<WebsiteAuditorPage, SitemapInfo> sitemapInfo;
   /**
    * Built with a null default, as are the three count fields after it, so each getter returns
    * null until its setter has been called.
    */
   private static final LongValueField<WebsiteAuditorPage> organicTraffic;
   private static final LongValueField<WebsiteAuditorPage> rankedKeywordsCount;
   private static final LongValueField<WebsiteAuditorPage> linkingDomains;
   private static final LongValueField<WebsiteAuditorPage> backlinks;
   private static final ModifiableField<WebsiteAuditorPage, RankingKeywordListBean> rankedKeywords;
   /**
    * Holds content, page data, keywords, competitors, the optimization rate and the invalid-audit
    * flag. clearAnalyzedData replaces it as a whole.
    */
   private static final ModifiableField<WebsiteAuditorPage, AnalyzedData> analyzedData;

   /**
    * A plain Java field rather than a record field, so every instance, including one read from the
    * database, starts with a new AnalyzedWidgetSettings.
    */
   private final AnalyzedWidgetSettings widgetSettings = new AnalyzedWidgetSettings();

   /**
    * Older flat sitemap fields. recordLoaded copies any non-null value into SitemapInfo and then
    * nulls the field.
    */
   @Deprecated
   private static final FloatValueField<WebsiteAuditorPage> priority;
   @Deprecated
   private static final ChangeFrequencyField<WebsiteAuditorPage> changeFrequency;
   @Deprecated
   private static final LongValueField<WebsiteAuditorPage> lastModifiedType;
   @Deprecated
   private static final URLValueField<WebsiteAuditorPage> url;
   /**
    * The older resource list. recordLoaded moves its entries into pageContainers and nulls it.
    */
   @Deprecated
   private static final ModifiableField<WebsiteAuditorPage, PageResourcesList> pageResources;
   /**
    * Wiped by recordLoaded on every load if set. getBrokenLinksList recreates brokenLinks empty
    * when it is asked for.
    */
   @Deprecated
   private static final ModifiableField<WebsiteAuditorPage, WebsiteAuditorPageList> pageList;
   @Deprecated
   private static final ModifiableField<WebsiteAuditorPage, BrokenLinksList> brokenLinks;
   @Deprecated
   private static final ModifiableField<WebsiteAuditorPage, IncomingLinksList> incomingLinks;
   /**
    * Also wiped on every load. getPageContentStatistics creates a new one on first use afterward.
    */
   @Deprecated
   public static final ModifiableField<WebsiteAuditorPage, PageContentStatistics> PAGE_CONTENT_STATISTICS;
   @Deprecated
   public static final GzipStringField<WebsiteAuditorPage> PAGE_CONTENT;
   /**
    * Still in use: getSearchEngine and setSearchEngineType read and write it. It is separate from
    * the analyze engine kept in AnalyzedData.
    */
   @Deprecated
   public static final SearchEngineTypeValueField<WebsiteAuditorPage> SEARCHENGINE_TYPE;
   @Deprecated
   public static final GzipStringField<WebsiteAuditorPage> OPTIMIZATION_PAGE_CONTENT;
   @Deprecated
   public static final DoubleValueField<WebsiteAuditorPage> OPTIMIZATION_RATE;
   /**
    * Created on first use by getImportantKeywords and never cleared by recordLoaded.
    */
   @Deprecated
   public static final ModifiableField<WebsiteAuditorPage, ImportantKeywords> IMPORTANT_KEYWORDS;

   /**
    * Gives a new page every owned sub-record straight away, and sets its entrance date to the
    * creation time. Pages read from storage get the same sub-records in recordLoaded instead.
    */
   public WebsiteAuditorPage(WebsiteAuditorPageList pageList, UnicodeURL url, ResourceType resourceType) {
      super(pageList, url, resourceType);

      set(rankedKeywords, new RankingKeywordListBean(this));
      set(pageContainers, new PageContainersList(this));
      set(sitemapInfo, new SitemapInfo(this));
      set(analyzedData, new AnalyzedData(this));
      set(ENTRANCE_DATE, new Date());
   }

   /**
    * Used when a stored page is read. Nothing is set here; recordLoaded fills any gaps after the
    * record has loaded.
    */
   public WebsiteAuditorPage(Database database, long id, int version) {
      super(database, id, version);
   }

   /**
    * The resource type is guessed from the URL's extension, checked against the HTML extensions
    * that HtmlExtensionUtil lists by default.
    */
   public WebsiteAuditorPage(WebsiteAuditorPageList pageList, UnicodeURL url) {
      this(pageList, url, ResourceType.guessTypeByExtensions(url, HtmlExtensionUtil.DEFAULT_HTML_EXTENSIONS));
   }

   /**
    * Upgrades a stored page in place each time it loads. Every step checks the field before
    * writing, so on an already upgraded page each step leaves the data as it is.
    */
   @Override
   public void recordLoaded() {
      int controlFlag = ResourceSource.controlFlag;
      super.recordLoaded();

      //BEGIN - замена УРЛ и полей PageResource на PageContainers
      if (get(pageContainers) == null) {
         // Runs only when the record has no container list yet. Afterward pageResources is nulled,
         // so the older list is read at most once.
         PageContainersList urlContainers = new PageContainersList(this);

         // Этот блок существует для перевода полей PageResource.URL и PageResource.RESOURCE_SOURCE на PageContainer
         PageResourcesList resources = (PageResourcesList) get(pageResources);
         if (resources != null) {
            while (!resources.isEmpty()) {
               //чистим ресурсы
               PageResource pr = (PageResource) resources.remove(0);
               // Each resource taken from the front of the older list becomes a PageContainer with
               // the same URL and resource source.
               urlContainers.add(new PageContainer(pr.getUrl(), pr.getResourceSource()));

               if (controlFlag != 0) break;

            }
            set(WebsiteAuditorPage.pageResources, null);
         }

         set(pageContainers, urlContainers);
      }
      //END - замена УРЛ и полей PageResource на PageContainers

      //BEGIN - переносим значения из старых полей в поле SitemapInfo
      if (get(sitemapInfo) == null) {
         set(sitemapInfo, new SitemapInfo(this));
      }

      // SitemapInfo has to exist before the old values are copied in. Any non-null old value
      // overwrites what SitemapInfo already holds, and nulling the old field stops a later load
      // from copying it again.
      SitemapInfo info = (SitemapInfo) this.get(WebsiteAuditorPage.sitemapInfo);

      if (get(WebsiteAuditorPage.priority) != null) {
         info.setPriority((Float) get(WebsiteAuditorPage.priority));
         set(WebsiteAuditorPage.priority, null);
      }

      if (get(WebsiteAuditorPage.changeFrequency) != null) {
         info.setChangeFrequency((ChangeFrequency) get(WebsiteAuditorPage.changeFrequency));
         set(WebsiteAuditorPage.changeFrequency, null);
      }

      if (get(WebsiteAuditorPage.lastModifiedType) != null) {
         info.setLastModifiedType((Long) get(WebsiteAuditorPage.lastModifiedType));
         set(WebsiteAuditorPage.lastModifiedType, null);
      }
      //END - переносим значения из старых полей в поле SitemapInfo

      //BEGIN - Очищаем кэш полей, которые больше не используются
      if (get(WebsiteAuditorPage.PAGE_CONTENT_STATISTICS) != null)
         set(WebsiteAuditorPage.PAGE_CONTENT_STATISTICS, null);

      // Because these fields are wiped on every load, their on-demand getters start from a new
      // empty object after each load.
      if (get(WebsiteAuditorPage.brokenLinks) != null)
         set(WebsiteAuditorPage.brokenLinks, null);

      if (get(WebsiteAuditorPage.pageList) != null)
         set(WebsiteAuditorPage.pageList, null);

      if (get(WebsiteAuditorPage.incomingLinks) != null)
         set(WebsiteAuditorPage.incomingLinks, null);
      //END - Очищаем кэш полей, которые больше не используются

      //BEGIN - инициализируем некоторые списки при необходимости
      if (get(WebsiteAuditorPage.rankedKeywords) == null)
         set(WebsiteAuditorPage.rankedKeywords, new RankingKeywordListBean(this));

      // From here on analyzedData is set for every loaded page, and getContent, getPageData and
      // the other delegates call it without a null check.
      if (get(analyzedData) == null)
         this.set(analyzedData, new AnalyzedData(this));
      //END - инициализируем некоторые списки при необходимости
   }

   /**
    * @return page url
    */
   public UnicodeURL getPageUrl(){
      return getUrl();
   }

   public void setPageUrl(UnicodeURL url){
      setUrl(url);
   }

   @Override
   public String getContent() {
      // Content is kept in AnalyzedData, not in the deprecated PAGE_CONTENT field.
      return getAnalyzedData().getPageContent();
   }

   public String getPageContent() {
      return getContent();
   }

   public double getSiteLoadTime() {
      // Returns -2 when the map has no load-time factor. Otherwise the factor's value must be a
      // SiteLoadTime, which supplies the time in seconds.
      SearchEngineFactor factor = (SearchEngineFactor) getPopularityMap().get(SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME);
      return factor == null ? -2 : ((SiteLoadTime) factor.getFactorValue()).getSiteLoadTimeInSec();
   }

   public HTMLElementInfo<?> getTags(HTMLTag tag) {
      // Looks up the element info for one tag in the page data kept by AnalyzedData.
      return getPageData().getHTMLElementInfo(tag);
   }

   public boolean setContent(String content) {
      return getAnalyzedData().setPageContent(content);
   }

   @Override
   public SearchEngineType getAnalyzeSearchEngine() {
      return getAnalyzedData().getAnalyzeSearchEngine();
   }

   public boolean setAnalyzeSearchEngine(SearchEngineType analyzeSearchEngine){
      // Stores the engine as AnalyzedData's custom engine; getAnalyzeSearchEngine reads back
      // whatever AnalyzedData then reports.
      return getAnalyzedData().setCustomSearchEngine(analyzeSearchEngine);
   }

   /** @return the search engine the page is built for (its competitors are searched in), or null */
   public SearchEngineType getSearchEngine() {
      // Reads the deprecated SEARCHENGINE_TYPE field, which is independent of the analyze engine
      // in AnalyzedData.
      return get(SEARCHENGINE_TYPE);
   }

   public boolean setSearchEngineType(SearchEngineType searchEngineType) {
      return set(SEARCHENGINE_TYPE, searchEngineType);
   }

   @Override
   public String getEditorPageContent() {
      return getAnalyzedData().getEditorPageContent();
   }

   public boolean setEditorPageContent(String content) {
      return getAnalyzedData().setEditorPageContent(content);
   }

   /** Not parsed (false): the page data parsed from the page's content is dropped, as a page that was never audited has none. */
   public void setContentParsed(boolean parsed) {
      // Passing true does nothing. Passing false replaces the page data with PageData.EMPTY, but
      // the content is kept.
      if (!parsed) {
         getAnalyzedData().setPageData(PageData.EMPTY);
      }
   }

   @Override
   public double getOptimizationRate() {
      // Returns -1.0 when analyzedData is unset, for example on a page read from storage before
      // recordLoaded has run.
      return Objects.nonNull(getAnalyzedData()) ? getAnalyzedData().getOptimizationRate() : -1.0D;
   }

   public boolean setOptimizationRate(double optimizationRate) {
      return getAnalyzedData().setOptimizationRate(optimizationRate);
   }


   /**
    * @return the URLs of the project's pages that link to this page
    */
   public List<UnicodeURL> getIncomingPagesLink() {
      List<UnicodeURL> incoming = new ArrayList<>();
      // Returns an empty list when the parent is not a WebsiteAuditorPageList. The cost is every
      // sibling page times its container count.
      if (getParent() instanceof WebsiteAuditorPageList) {
         for (WebsiteAuditorPage page : ((WebsiteAuditorPageList) getParent()).getList()) {
            for (PageContainer container : page.getPageContainers()) {
               // A sibling counts as linking here only if one of its containers has this URL and a
               // resource source whose type reports isLinkType. A container with no source, or
               // with a non-link source, is skipped.
               if (getUrl().equals(container.getUrl()) && container.getResourceSource() != null
                     && container.getResourceSource().getResourceSourceType().isLinkType()) {
                  incoming.add(page.getUrl());
                  // Stops at the first matching container, so each linking page is listed once
                  // even if it holds several links here.
                  break;
               }
            }
         }
      }
      return incoming;
   }

   /**
    * Takes the project's pages (by URL) that link to this page, as the older crawl found them: each holds a link to
    * this page then, from which {@link #getIncomingPagesLink()} reads them.
    */
   public void setIncomingPageLink(List<UnicodeURL> urls) {
      // Does nothing when the parent is not a WebsiteAuditorPageList.
      if (!(getParent() instanceof WebsiteAuditorPageList)) {
         return;
      }
      for (WebsiteAuditorPage page : ((WebsiteAuditorPageList) getParent()).getList()) {
         // A sibling gets a new A_TAG container only if its URL is in urls, it has a container
         // list, and no container there already points here. Repeated calls therefore add no
         // duplicates, and a sibling that already has a non-link container for this URL is left
         // unchanged.
         if (urls.contains(page.getUrl()) && page.getPageContainers() != null
               && page.getPageContainers().getList().stream().noneMatch(container -> getUrl().equals(container.getUrl()))) {
            page.getPageContainers().add(new PageContainer(getUrl(), new ResourceSource(ResourceSourceType.A_TAG)));
         }
      }
   }

   /** The page's content statistics, made when first asked for. */
   public PageContentStatistics getPageContentStatistics() {
      // Created on first use, and dropped again by recordLoaded on the next load.
      if (get(PAGE_CONTENT_STATISTICS) == null) {
         set(PAGE_CONTENT_STATISTICS, new PageContentStatistics(this));
      }
      return (PageContentStatistics) get(PAGE_CONTENT_STATISTICS);
   }

   public String getNotes() {
      return (String) get(NOTES);
   }

   public void setNotes(String notes) {
      this.set(NOTES, notes);
   }

   @Override
   public PageContainersList getPageContainers() {
      return (PageContainersList) this.get(WebsiteAuditorPage.pageContainers);
   }

   @Override
   public void setPageContainers(List<PageContainer> pageContainerList) {
      // Keeps the same list object and replaces only its contents, so anyone holding the list from
      // getPageContainers sees the new entries.
      PageContainersList currentPageContainerList = (PageContainersList) this.get(WebsiteAuditorPage.pageContainers);

      currentPageContainerList.clear();
      currentPageContainerList.addAll(pageContainerList);
   }

   @Override
   public BinaryFile getThumbnail() {
      return (BinaryFile) get(WebsiteAuditorPage.thumbnail);
   }

   /**
    * @param thumbnail
    *           page thumbnail
    */
   public void setThumbnail(BinaryFile thumbnail) {
      set(WebsiteAuditorPage.thumbnail, thumbnail);
   }

   @Override
   public BinaryFile getThumbnailMobile() {
      return (BinaryFile) get(WebsiteAuditorPage.thumbnailMobile);
   }

   public void setThumbnailMobile(BinaryFile thumbnailMobile) {
      set(WebsiteAuditorPage.thumbnailMobile, thumbnailMobile);
   }

   public Long getServerResponseLastModified() {
      // Returns -1 when the popularity map has no last-modified factor value.
      Long result = getPopularityFactorValue(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE);

      if(result == null) {
         return -1L;
      } else {
         return result;
      }
   }

   /**
    * @return true if current page is analysed
    */
   public boolean isAnalysed() {
      // A page counts as analysed exactly when it has at least one target keyword.
      return !getAnalyzedData().getTargetKeywords().isEmpty();
   }

   @Override
   public PageData getPageData() {
      // Reads analyzedData directly with no null check, so this depends on the constructor or
      // recordLoaded having set it.
      return ((AnalyzedData) get(WebsiteAuditorPage.analyzedData)).getPageData();
   }

   public boolean setPageData(PageData pageData) {
      return ((AnalyzedData) get(WebsiteAuditorPage.analyzedData)).setPageData(pageData);
   }

   public PageData getEditorPageData() {
      return ((AnalyzedData) get(WebsiteAuditorPage.analyzedData)).getEditorPageData();
   }

   public boolean setEditorPageData(PageData pageDate) {
      return ((AnalyzedData) get(WebsiteAuditorPage.analyzedData)).setEditorPageData(pageDate);
   }

   @Override
   public PageInfo getPageInfo() {
      // Read from the extra page info factor. getClickDepth, getTitle, getDescription,
      // getKeywords, getBrokenLinksCount and getPageInfoLinkValue all start from this value.
      return getPopularityFactorValue(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
   }

   /**
    * @return last validation result or null if validation was not performed yet
    */
   @Override
   public ValidatorW3OrgResult getHtmlValidationResult() {
      return getPopularityFactorValue(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE);
   }

   /**
    * @return last validation result or null if validation was not performed yet
    */
   @Override
   public ValidatorCSSW3OrgResult getCssValidationResult() {
      return getPopularityFactorValue(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE);
   }

   /**
    * @return last mobile friendly result or null if mobile friendly was not performed yet
    */
   @Override
   public MobileFriendlyResult getMobileFriendlyResult() {
      return getPopularityFactorValue(SearchEngineFactorsList.MOBILE_FRIENDLY);
   }

   /**
    * This method returns list of target keywords
    *
    * @return list of target keywords
    */
   @Override
   public List<String> getTargetKeywordsList() {
      AnalyzedData analyzedData = getAnalyzedData();
      // Returns an empty list rather than null when analyzedData is unset.
      return analyzedData == null ? Collections.emptyList() : analyzedData.getTargetKeywords().getQueryList();
   }

   /**
    * This method returns list of recommended keywords
    *
    * @return list of recommended keywords
    */
   public List<String> getRecommendedKeywordsList() {
      AnalyzedData analyzedData = getAnalyzedData();
      return analyzedData == null ? Collections.emptyList() : analyzedData.getRecommendedKeywords().getQueryList();
   }

   /**
    * This method returns list of added competitors
    *
    * @return list of added competitors
    */
   @Override
   public List<? extends ICompetitor> getCompetitors() {
      // Unlike the keyword getters, this one has no null check on analyzedData.
      return getAnalyzedData().getIncludeCompetitorList();
   }

   @Override
   public Integer getClickDepth(){
      PageInfo pageInfo = getPageInfo();
      // Returns null when PageInfo.isNyc holds for the page info. It also returns null for a
      // missing or negative depth, so -1 gives null while 0 gives 0.
      if(PageInfo.isNyc(pageInfo)) {
         return null;
      } else {
         Integer clickDepth = pageInfo.getClickDepth();
         if(clickDepth == null || clickDepth < 0) {
            return null;
         } else {
            return clickDepth;
         }
      }
   }

   /**
    * @return page citation rank factor
    */
   @Override
   public Integer getInLinkRank(){
      // The value of the BLEX_PAGE_RANK factor. getPageInfoLinkValue combines it with the page's
      // outgoing link count.
      return getPopularityFactorValue(SearchEngineFactorsList.BLEX_PAGE_RANK);
   }

   @Override
   public Long getOrganicTraffic() {
      return get(organicTraffic);
   }

   public void setOrganicTraffic(Long organicTraffic) {
      set(WebsiteAuditorPage.organicTraffic, organicTraffic);
   }

   @Override
   public Long getRankedKeywordsCount() {
      return get(rankedKeywordsCount);
   }

   public void setRankedKeywordsCount(Long rankedKeywordsCount) {
      set(WebsiteAuditorPage.rankedKeywordsCount, rankedKeywordsCount);
   }

   @Override
   public Long getLinkingDomains() {
      return get(linkingDomains);
   }

   public void setLinkingDomains(Long linkingDomains) {
      set(WebsiteAuditorPage.linkingDomains, linkingDomains);
   }

   @Override
   public Long getBacklinks() {
      return get(backlinks);
   }

   public void setBacklinks(Long backlinks) {
      set(WebsiteAuditorPage.backlinks, backlinks);
   }

   public void setInLinkRank(Integer inlinkRank){
      PopularityMap popularityMap = getPopularityMap();
      // Builds a new factor and puts it under the same key, replacing any earlier rank entry in
      // the map.
      SearchEngineFactor searchEngineFactor = new SearchEngineFactor(popularityMap, 
          SearchEngineFactorsList.BLEX_PAGE_RANK, inlinkRank);
      popularityMap.put(SearchEngineFactorsList.BLEX_PAGE_RANK, searchEngineFactor);
   }

   @Override
   public GooglePageSpeed getPageSpeedDesktop() {
      return getPopularityFactorValue(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP);
   }

   @Override
   public GooglePageSpeed getPageSpeedMobile() {
      return getPopularityFactorValue(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_MOBILE);
   }

   public RankingKeywordListBean getRankedKeywords() {
      return (RankingKeywordListBean) get(rankedKeywords);
   }

   public SitemapInfo getSitemapInfo() {
      return (SitemapInfo) get(sitemapInfo);
   }

   @Override
   public boolean isPage() {
      return true;
   }

   @Override
   public void setInvalidAudit(Boolean invalidAudit) {
      getAnalyzedData().setInvalidAudit(invalidAudit);
   }

   @Override
   public boolean getInvalidAudit() {
      return getAnalyzedData().getInvalidAudit();
   }

   public AnalyzedData getAnalyzedData() {
      return get(analyzedData);
   }

   /**
    * Replaces the whole sub-record, dropping content, page data, keywords, competitors and the
    * optimization rate together.
    */
   public void clearAnalyzedData(){
      set(analyzedData, new AnalyzedData(this));
   }

   public AnalyzedWidgetSettings getWidgetSettings() {
      return widgetSettings;
   }



   //methods / constants for old page format

   @Deprecated
   public BrokenLinksList getBrokenLinksList() {
      BrokenLinksList list = (BrokenLinksList) get(brokenLinks);
      if (list == null) {
         list = new BrokenLinksList(this);
         set(brokenLinks, list);
      }
      return list;
   }

   @Deprecated
   public ImportantKeywords getImportantKeywords() {
      ImportantKeywords keywords = (ImportantKeywords) get(IMPORTANT_KEYWORDS);
      if (keywords == null) {
         keywords = new ImportantKeywords(this);
         set(IMPORTANT_KEYWORDS, keywords);
      }
      return keywords;
   }

   public ChangeFrequency getChangeFrequency() {
      // These six accessors pass straight through to SitemapInfo. This one reads null when the
      // page has no change frequency of its own.
      return getSitemapInfo().getChangeFrequency();
   }

   public void setChangeFrequency(ChangeFrequency changeFrequency) {
      getSitemapInfo().setChangeFrequency(changeFrequency);
   }

   public Float getPriority() {
      return getSitemapInfo().getPriority();
   }

   public void setPriority(Float priority) {
      getSitemapInfo().setPriority(priority);
   }

   public Long getLastModifiedType() {
      return getSitemapInfo().getLastModifiedType();
   }

   public void setLastModifiedType(Long lastModifiedType) {
      getSitemapInfo().setLastModifiedType(lastModifiedType);
   }

   @Deprecated
   public String getBrokenLinksCount() {
      PageInfo pageInfo = getPageInfo();
      // Returns null when isNyc holds and the localized NA string when isNa holds. Otherwise it
      // returns the broken-links text from PageInfo, with an empty string turned into null.
      if(PageInfo.isNyc(pageInfo)){
         return null;
      } else {
         if (pageInfo.isNa()) {
            return LocalizedStringUtil.NA_STRING.getString();
         } else {
            return StringUtil.getStringOrNullIfEmpty(pageInfo.getBrokenLinksPage());
         }
      }
   }

   @Deprecated
   public Integer getBrokenLinksFactorValue() {
      return 0;
   }

   @Deprecated
   public <T extends Comparable> String getRankingFactor(String factor) {

      // Looks the factor type up by name through getPopularityAnalyzerType and returns null when
      // the page has no such factor.
      SearchEngineFactorsList factorList = SearchEngineFactorsList.getInstance();

      SearchEngineFactorType factorType = factorList.getPopularityAnalyzerType(factor);

      ISearchEngineFactor popularityFactor = getPopularityMap().getFactor(factorType);

      if(popularityFactor == null) {
         return null;
      }

      T val = (T)popularityFactor.getFactorValue();

      // The NOFOLLOW factor holding a Long is printed with String.valueOf. Every other value is
      // formatted by FactorRendererFactory for its factor type.
      if(factorType.equals(SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE) && val instanceof Long){
         return String.valueOf(val);
      }
      
      return FactorRendererFactory.formatToStr(factorType, val);
   }

   @Deprecated
   public <T extends Comparable<T>> T getPlainRankingFactor(String factor) {
      // Unlike getRankingFactor, this resolves the name with the static getFactorType and returns
      // the raw value unformatted, cast to whatever type the caller expects.
      SearchEngineFactorType factorType = SearchEngineFactorsList.getFactorType(factor);
      ISearchEngineFactor popularityFactor = getPopularityMap().getFactor(factorType);
      if(popularityFactor == null) {
         return null;
      }

      return (T)popularityFactor.getFactorValue();
   }

   @Deprecated
   public String getTitle() {
      PageInfo pageInfo = getPageInfo();
      // Shows the localized not-yet-checked text when isNyc holds and the NA text when isNa holds.
      // A parser title equal to NOT_FOUND becomes the localized not-found text, NA_DATA becomes
      // NA, and any other title is returned as it is.
      if(PageInfo.isNyc(pageInfo)) {
         return LocalizedStringUtil.NOT_YET_CHECKED.getString();
      } else  {
         if (pageInfo.isNa()) {
            return LocalizedStringUtil.NA_STRING.getString();
         }
         String title = pageInfo.getTitle();
         if(IFactorParser.NOT_FOUND.equals(title)){
            return LocalizedStringUtil.NOT_FOUND_STRING.getString();
         } else if (IFactorParser.NA_DATA.equals(title)){
            return LocalizedStringUtil.NA_STRING.getString();
         } else {
            return title;
         }
      }
   }

   @Deprecated
   public String getDescription() {
      PageInfo pageInfo = getPageInfo();
      // Maps its value the same way as getTitle, applied to the description.
      if(PageInfo.isNyc(pageInfo)){
         return LocalizedStringUtil.NOT_YET_CHECKED.getString();
      } else {
         if (pageInfo.isNa()) {
            return LocalizedStringUtil.NA_STRING.getString();
         } else {
            String description = pageInfo.getDescription();
            if (IFactorParser.NOT_FOUND.equals(description)) {
               return LocalizedStringUtil.NOT_FOUND_STRING.getString();
            } else if (IFactorParser.NA_DATA.equals(description)) {
               return LocalizedStringUtil.NA_STRING.getString();
            } else {
               return description;
            }
         }
      }
   }

   @Deprecated
   public String getKeywords() {
      PageInfo pageInfo = getPageInfo();
      // Maps its value the same way as getTitle, applied to the keywords.
      if(PageInfo.isNyc(pageInfo)) {
         return LocalizedStringUtil.NOT_YET_CHECKED.getString();
      } else {
         if (pageInfo.isNa()) {
            return LocalizedStringUtil.NA_STRING.getString();
         } else {
            String keywords = pageInfo.getKeywords();
            if (IFactorParser.NOT_FOUND.equals(keywords)) {
               return LocalizedStringUtil.NOT_FOUND_STRING.getString();
            } else if (IFactorParser.NA_DATA.equals(keywords)){
               return LocalizedStringUtil.NA_STRING.getString();
            } else {
               return keywords;
            }
         }
      }
   }

   @Deprecated
   public Integer getBodyWordCount() {

      ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

      // Returns null when the page has no page info factor; otherwise the body word count comes
      // from that factor's PageInfo.
      return (factor != null) ? ((PageInfo)factor.getFactorValue()).getBodyWordsCount() : null;
   }

   @Deprecated
   public String getLinkValue() {
      Double v = getPopularityMap().getLinkValue();
      
      // Returns an empty string, not null, when the map has no link value.
      if(v==null){
         return "";
      }
      
      return FormatUtil.NUMBER_0_000_FORMAT.format(v);
   }

   @Deprecated
   public RobotsStatus getRobotsResult() {
      ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);

      // Returns null when there is no robots factor.
      return (factor == null) ? null : ((RobotsResult)factor.getFactorValue()).getRobotsResult();
   }

   @Override
   @Deprecated
   @Nullable
   public Double getPageInfoLinkValue() {
      PageInfo pageInfo = getPageInfo();
      ISearchEngineFactor inLinkRankIFactor = getPopularityMap().getFactor(SearchEngineFactorsList.BLEX_PAGE_RANK);
      // Checked in this order: null when isNyc holds, null when there is no rank factor, and null
      // when the outgoing link count is missing. It then returns 0.0 when isNa holds or the rank
      // value is -2, and otherwise the value PopularityMap.getLinkValue gives for the rank and the
      // outgoing count.
      if(PageInfo.isNyc(pageInfo)){
         return null;
      } else if(inLinkRankIFactor != null){
         Integer outlinks = pageInfo.getLinksFromPage();
         if (outlinks == null){
            return null;
         } else {
            if (pageInfo.isNa() || (Integer)inLinkRankIFactor.getFactorValue() == -2) {
               return 0.0D;
            } else {
               return PopularityMap.getLinkValue((Integer)inLinkRankIFactor.getFactorValue(), outlinks);
            }
         }
      } else {
         return null;
      }
   }

   @Deprecated
   public String getRobotsValue() {
      ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);

      // Returns an empty string when there is no robots factor; otherwise it returns the localized
      // text for the robots status.
      return (factor == null) ? "" : LocalizedRobotsStatus.getLocalizedValue(((RobotsResult)factor.getFactorValue()).getRobotsResult());
   }

   @Deprecated
   public double getPlainLinkValue() {
      assert false;
      Double currentLinkValue = getPageInfoLinkValue();
      if(currentLinkValue == null) {
         return 0D;
      } else {
         return currentLinkValue;
      }
   }

   /**
    * Splits a sequence of length-prefixed chunks (the first chunk has the given length)
    * and unmasks each chunk into the target array.
    *
    * @return the next free index in the target array
    */
   private static int decodeNames(String encoded, int firstLength, String[] target, int offset) {
      // Walks the string one chunk at a time. The first chunk's length is firstLength, and each
      // later length is the single char that follows the previous chunk. Each char is XORed with
      // nameMask of its index inside its chunk, so the mask restarts with every chunk. Each result
      // is interned and stored at the next slot from offset.
      int count = offset;
      int length = encoded.length();
      int chunkLength = firstLength;
      int position = 0;
      while (position < length) {
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ nameMask(index));
         }
         target[count++] = new String(chars).intern();
         position += chunkLength;
         // Returns straight after the last chunk, so no length char is read past the end of the
         // string.
         if (position >= length) {
            return count;
         }
         chunkLength = encoded.charAt(position);
         position++;
      }
      return count;
   }

   private static int nameMask(int index) {
      // The mask repeats every seven positions, with index 7 using the same value as index 0.
      switch (index % 7) {
         case 0:
            return 45;
         case 1:
            return 113;
         case 2:
            return 83;
         case 3:
            return 36;
         case 4:
            return 73;
         case 5:
            return 63;
         default:
            return 1;
      }
   }

   static {
      // The second call starts at the slot count the first call returns, so both calls fill one
      // shared array.
      String[] names = new String[28];
      int count = decodeNames("", 4, names, 0);
      decodeNames("", 19, names, count);

      // Each field is built with the name in a fixed slot, so the slot order has to match the
      // encoded strings. Moving an index changes the name the field is created with.
      NOTES = new StringValueField<WebsiteAuditorPage>(names[19], WebsiteAuditorPage.class);
      PROPERTY_KEY_NOTES = NOTES;
      thumbnail = new BinaryFileValueField<WebsiteAuditorPage>(names[6], WebsiteAuditorPage.class);
      thumbnailMobile = new BinaryFileValueField<WebsiteAuditorPage>(names[2], WebsiteAuditorPage.class);
      pageContainers = new ModifiableField<WebsiteAuditorPage, PageContainersList>(names[11], WebsiteAuditorPage.class, PageContainersList.class);
      sitemapInfo = new ModifiableField<WebsiteAuditorPage, SitemapInfo>(names[3], WebsiteAuditorPage.class, SitemapInfo.class);
      organicTraffic = new LongValueField<WebsiteAuditorPage>(names[7], WebsiteAuditorPage.class, null);
      rankedKeywordsCount = new LongValueField<WebsiteAuditorPage>(names[26], WebsiteAuditorPage.class, null);
      linkingDomains = new LongValueField<WebsiteAuditorPage>(names[8], WebsiteAuditorPage.class, null);
      backlinks = new LongValueField<WebsiteAuditorPage>(names[15], WebsiteAuditorPage.class, null);
      rankedKeywords = new ModifiableField<WebsiteAuditorPage, RankingKeywordListBean>(names[13], WebsiteAuditorPage.class, RankingKeywordListBean.class);
      analyzedData = new ModifiableField<WebsiteAuditorPage, AnalyzedData>(names[18], WebsiteAuditorPage.class, AnalyzedData.class);
      // Calculated rather than stored: each read asks the page for its file name.
      FILE_NAME = new CalculatedStringField<WebsiteAuditorPage>(names[0]) {
         @Override
         public String getObject(WebsiteAuditorPage wap) {
            return wap.getFileName();
         }
      };
      // Calculated from getPageInfoLinkValue on each read, so it is null in the same cases.
      LINK_VALUE = new CalculatedDoubleField<WebsiteAuditorPage>(names[5]) {
         @Override
         public Double getObject(WebsiteAuditorPage wap) {
            return wap.getPageInfoLinkValue();
         }
      };
      // Must come after sitemapInfo is assigned, since each composite field is built from it.
      SITEMAP_PRIORITY = new CompositTypeField<WebsiteAuditorPage, SitemapInfo, Float>(sitemapInfo, SitemapInfo.PRIORITY);
      SITEMAP_CHANGE_FREQUENCY = new CompositTypeField<WebsiteAuditorPage, SitemapInfo, ChangeFrequency>(sitemapInfo, SitemapInfo.CHANGE_FREQUENCY);
      SITEMAP_LAST_MODIFIED = new CompositTypeField<WebsiteAuditorPage, SitemapInfo, Long>(sitemapInfo, SitemapInfo.LAST_MODIFIED_TYPE);
      INVALIDATED_PAGE_AUDIT = new BooleanValueField<WebsiteAuditorPage>(names[12], WebsiteAuditorPage.class);
      // The deprecated fields are built with raw types, and recordLoaded casts their values on
      // read.
      priority = new FloatValueField(names[9], WebsiteAuditorPage.class, null);
      changeFrequency = new ChangeFrequencyField(names[1], WebsiteAuditorPage.class);
      lastModifiedType = new LongValueField(names[21], WebsiteAuditorPage.class, null);
      url = new URLValueField(names[4], WebsiteAuditorPage.class);
      pageResources = new ModifiableField(names[17], WebsiteAuditorPage.class, PageResourcesList.class);
      pageList = new ModifiableField(names[10], WebsiteAuditorPage.class, WebsiteAuditorPageList.class);
      brokenLinks = new ModifiableField(names[23], WebsiteAuditorPage.class, BrokenLinksList.class);
      incomingLinks = new ModifiableField(names[14], WebsiteAuditorPage.class, IncomingLinksList.class);
      PAGE_CONTENT_STATISTICS = new ModifiableField(names[20], WebsiteAuditorPage.class, PageContentStatistics.class);
      PAGE_CONTENT = new GzipStringField(names[22], WebsiteAuditorPage.class);
      SEARCHENGINE_TYPE = new SearchEngineTypeValueField(names[24], WebsiteAuditorPage.class);
      OPTIMIZATION_PAGE_CONTENT = new GzipStringField(names[16], WebsiteAuditorPage.class);
      OPTIMIZATION_RATE = new DoubleValueField(names[27], WebsiteAuditorPage.class, null);
      IMPORTANT_KEYWORDS = new ModifiableField(names[25], WebsiteAuditorPage.class, ImportantKeywords.class);
   }
}
