/*
 * Keeps one site-audit project as a persistent WebProject record: the domain, the page and
 * resource lists, workspaces, crawl, sitemap and robots settings, factor lists and report data.
 * Each stored value is reached through a static field descriptor passed to the base get and set.
 * The no-argument constructor fills in defaults for a new project, while the Database constructor
 * loads a saved one and relies on recordLoaded to migrate legacy workspaces and to create any part
 * that older saved data lacks. Tag methods and page counts walk the main page list, and the
 * resource helpers join that list with the separate non-page resource list. realDomain caches the
 * domain derived from the stored URL.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.data.DataGroupSettingsMap;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.fields.WorkspacesField;
import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMap;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMapModifiableField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList.DefaultEngines;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityHistoryMapField;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.fields.CurrentReportTemplateValueField;
import com.calnobex.commons.application.modules.report.data.fields.ReportProjectDataField;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;
import com.calnobex.commons.gui.ctable.viewsets.data.fields.ActiveWorkspaceField;
import com.calnobex.commons.gui.ctable.viewsets.data.fields.WorkspacesListField;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.data.SiteScanSettings;
import com.calnobex.sitescan.data.fields.SiteScanSettingsField;
import com.calnobex.sitescan.data.robots.Robots;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.keywordsmap.PageAuditStorageBean;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.TfIdfTableViewSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebsiteAuditorProject extends WebProject {

   /**
    * Each static field here is a descriptor rather than a value: the instance methods pass it to
    * get and set as the key of the matching stored value.
    */
   public static final URLValueField<WebsiteAuditorProject> PROPERTY_DOMAIN;
   public static final CurrentReportTemplateValueField<WebsiteAuditorProject> PROPERTY_CURRENT_PAGE_REPORT_TEMPLATE;
   private static final ModifiableField<WebsiteAuditorProject, ReportProjectData> reportProjectData;
   private static final ModifiableField<WebsiteAuditorProject, ReportProjectData> sharedReportProjectData;
   private static final ActiveWorkspaceField<WebsiteAuditorProject> activeWorkspace;
   private static final WorkspacesListField<WebsiteAuditorProject> legacyWorkspacesList;
   private static final WorkspacesField<WebsiteAuditorProject> keywordsWorkspaces;
   private static final WorkspacesField<WebsiteAuditorProject> pagesWorkspaces;
   /**
    * The main page list and the tabs list have the same type; recordLoaded seeds the tabs list
    * from the main one when a saved project has none.
    */
   private static final ModifiableField<WebsiteAuditorProject, WebsiteAuditorPageList> websiteAuditorPageList;
   private static final ModifiableField<WebsiteAuditorProject, WebsiteAuditorPageList> openInTabsPageList;
   private static final ModifiableField<WebsiteAuditorProject, SiteScanSettings> siteScanSettings;
   private static final ModifiableField<WebsiteAuditorProject, SitemapSettings> sitemapSettings;
   private static final ModifiableField<WebsiteAuditorProject, TransportSettings> robotsTransportSettings;
   private static final ModifiableField<WebsiteAuditorProject, Robots> robots;
   private static final PopularityHistoryMapField<WebsiteAuditorProject> popularityHistoryMap;
   private static final GASocialVisitsMapModifiableField<WebsiteAuditorProject> gaSocialVisitsMap;
   /**
    * Read back through getAuditDelimiterProportional, which unboxes it, so a stored null would
    * throw NullPointerException; the descriptor gets 0.4 as its default.
    */
   private static final DoubleValueField<WebsiteAuditorProject> auditDelimiterProportional;
   private static final ModifiableField<WebsiteAuditorProject, UseSearchEngineFactorList> useDomainSearchEngineFactors;
   /**
    * recordLoaded installs this list as the project's factor list when a saved project has no
    * popularity history map.
    */
   private static final List<SearchEngineFactorType<? extends Comparable>> defaultSearchEngineFactors = new DefaultSearchEngineFactorTypes();
   /**
    * Given to the base constructor for new projects only, together with
    * DefaultEngines.MAJOR_ENGINES.
    */
   private static final UseSearchEngineFactorList.DefaultSearchEnginesFactors defaultSearchEnginesFactors = new AuditorSearchEnginesFactors();
   private static final ModifiableField<WebsiteAuditorProject, SiteScanSpiderSettings> spiderSettings;
   public static final StringValueField<WebsiteAuditorProject> ROBOTS_TXT_CONTENT_FIELD;
   private static final ModifiableField<WebsiteAuditorProject, ResourcesList> onlyResources =
         new ModifiableField<>("onlyResources", WebsiteAuditorProject.class, ResourcesList.class);
   private static final ModifiableField<WebsiteAuditorProject, SiteCrawlingSettingsRecordBean> crawlingSettings =
         new ModifiableField<>("crawlingSettings", WebsiteAuditorProject.class, SiteCrawlingSettingsRecordBean.class);
   private static final ModifiableField<WebsiteAuditorProject, CrawlingStatistics> crawlingStatistics =
         new ModifiableField<>("crawlingStatistics", WebsiteAuditorProject.class, CrawlingStatistics.class);
   private static final WorkspacesField<WebsiteAuditorProject> tfIdfWorkspaces = new WorkspacesField<>("tfIdfWorkspaces", WebsiteAuditorProject.class);
   private static final ModifiableField<WebsiteAuditorProject, Sitemap> projectSitemap =
         new ModifiableField<>("projectSitemap", WebsiteAuditorProject.class, Sitemap.class);
   /**
    * Declared with the raw LinkedHashMap type because a class literal cannot carry type arguments;
    * the stored map goes from host to Sitemap, as addExternalSitemap builds it.
    */
   @SuppressWarnings("rawtypes")
   private static final ModifiableField<WebsiteAuditorProject, LinkedHashMap> externalSitemaps =
         new ModifiableField<>("externalSitemaps", WebsiteAuditorProject.class, LinkedHashMap.class);
   private static final ModifiableField<WebsiteAuditorProject, UseSearchEngineList> regionSearchEngineList =
         new ModifiableField<>("regionSearchEngineList", WebsiteAuditorProject.class, UseSearchEngineList.class);
   private static final LongValueField<WebsiteAuditorProject> currentPageReportTemplateId =
         new LongValueField<>("currentPageReportTemplateId", WebsiteAuditorProject.class);
   private static final ModifiableField<WebsiteAuditorProject, DataGroupSettingsMap> dataGroupSettingsMap =
         new ModifiableField<>("dataGroupSettingsMap", WebsiteAuditorProject.class, DataGroupSettingsMap.class);
   private static final ModifiableField<WebsiteAuditorProject, PageAuditStorageBean> pageAuditStorage =
         new ModifiableField<>("pageAuditStorage", WebsiteAuditorProject.class, PageAuditStorageBean.class);
   private static final ModifiableField<WebsiteAuditorProject, LocalizationInfo> localizationInfo =
         new ModifiableField<>("localizationInfo", WebsiteAuditorProject.class, LocalizationInfo.class);
   private static final ModifiableField<WebsiteAuditorProject, GraphProjectData> graphData =
         new ModifiableField<>("graphData", WebsiteAuditorProject.class, GraphProjectData.class);
   /**
    * Not a stored field: it caches UnicodeURLUtil.getDomain of the stored domain. getRealDomain
    * fills it lazily and setDomain refreshes it, so the domain should only be changed through
    * setDomain, or the cache keeps the old value.
    */
   private UnicodeURL realDomain;
   private static final String[] fieldNames;

   /**
    * Sets no defaults; the values come from the stored record, and recordLoaded fills the gaps.
    */
   public WebsiteAuditorProject(Database database, Identifier id) {
      super(database, id);
   }

   /**
    * recordLoaded repeats most of these defaults as null checks for projects saved without them,
    * so a new field usually needs its default in both places.
    */
   public WebsiteAuditorProject() {
      super(DefaultEngines.MAJOR_ENGINES, defaultSearchEnginesFactors);
      this.set(keywordsWorkspaces, new Workspaces(this, new KeywordsWorkspacesProvider(this)));
      this.set(reportProjectData, new ReportProjectData(this));
      this.set(websiteAuditorPageList, new WebsiteAuditorPageList(this));
      this.set(openInTabsPageList, new WebsiteAuditorPageList(this));
      this.set(pagesWorkspaces, new Workspaces(this, new DefaultPagesWorkspaces()));
      // The tf-idf workspaces take their default list from TfIdfTableViewSettings through a method
      // reference.
      this.set(tfIdfWorkspaces, new Workspaces<>(this, TfIdfTableViewSettings::createWorkspacesList));
      this.set(siteScanSettings, new SiteScanSettings(this));
      this.set(popularityHistoryMap, new PopularityHistoryMap(this));
      this.set(gaSocialVisitsMap, new GASocialVisitsMap(this));
      this.set(spiderSettings, new SiteScanSpiderSettings(this));
      this.set(sitemapSettings, new SitemapSettings(this));
      this.set(ROBOTS_TXT_CONTENT_FIELD, "");
      this.set(robotsTransportSettings, new TransportSettings(this, fieldNames[0], StringKey.NULL_STRING_KEY, false, false, false));
      this.set(useDomainSearchEngineFactors, new UseSearchEngineFactorList(this, SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));
      this.set(onlyResources, new ResourcesList(this));
      this.set(crawlingSettings, new SiteCrawlingSettingsRecordBean(this));
      this.set(crawlingStatistics, new CrawlingStatistics(this));
      this.set(regionSearchEngineList, new UseSearchEngineList(this));
      this.set(dataGroupSettingsMap, new DataGroupSettingsMap(this));
      this.set(pageAuditStorage, new PageAuditStorageBean(this));
      this.set(graphData, new GraphProjectData(this));
   }

   @Override
   public void recordLoaded() {
      boolean useRawFactorValue = Page.useRawFactorValue;
      // The base class loads first, so the stored values exist before the checks below read them.
      super.recordLoaded();
      // migrate a legacy workspaces list into the keywords workspaces
      WorkspacesList workspacesList = (WorkspacesList)this.get(legacyWorkspacesList);
      if(workspacesList != null) {
         this.set(keywordsWorkspaces, new Workspaces(this, new LegacyWorkspacesProvider(this, workspacesList)));
         // Clearing the legacy list and the active workspace makes the migration run once; on the
         // next load workspacesList is null and the branch is skipped.
         this.set(legacyWorkspacesList, null);
         this.set(activeWorkspace, null);
      }

      // A project saved without the tabs list also gets new default pages workspaces, even if it
      // has its own.
      if(this.get(pagesWorkspaces) == null || this.get(openInTabsPageList) == null) {
         this.set(pagesWorkspaces, new Workspaces(this, new DefaultPagesWorkspaces()));
      }

      // Strips one named column from the pages workspaces on each load.
      Iterator it = this.getPagesWorkspaces().getWorkspacesList().iterator();

      while(it.hasNext()) {
         Workspace workspace = (Workspace)it.next();
         workspace.removeColumn(workspace, fieldNames[1]);
         if(useRawFactorValue) {
            break;
         }
      }

      // The new tabs list is filled with the entries of the main page list.
      if(this.get(openInTabsPageList) == null) {
         WebsiteAuditorPageList tabsList = new WebsiteAuditorPageList(this);
         this.set(openInTabsPageList, tabsList);
         tabsList.addAll(this.getWebsiteAuditorPageList().getList());
      }

      // A missing popularity history map also resets the project's search engine factor list to
      // the defaults, discarding whatever factors were saved.
      if(this.getPopularityHistoryMap() == null) {
         this.set(popularityHistoryMap, new PopularityHistoryMap(this));
         this.getUseSearchEngineFactorList().clear();
         this.getUseSearchEngineFactorList().addAll(defaultSearchEngineFactors);
      }

      if(this.get(gaSocialVisitsMap) == null) {
         this.set(gaSocialVisitsMap, new GASocialVisitsMap(this));
      }

      if(this.get(spiderSettings) == null) {
         this.set(spiderSettings, new SiteScanSpiderSettings(this));
      }

      // Older projects without sitemap settings gain the last-modified factor; the contains check
      // keeps it from being added twice.
      if(this.get(sitemapSettings) == null) {
         this.set(sitemapSettings, new SitemapSettings(this));
         if(!this.getUseSearchEngineFactorList().contains(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE)) {
            this.getUseSearchEngineFactorList().add(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE);
         }
      }

      if(this.get(robotsTransportSettings) == null) {
         this.set(robotsTransportSettings, new TransportSettings(this, fieldNames[2], StringKey.NULL_STRING_KEY, false, false, false));
      }

      // An empty string instead of null keeps getRobotsTxtContent from returning null for loaded
      // projects, as it already does for new ones.
      if(this.get(ROBOTS_TXT_CONTENT_FIELD) == null) {
         this.set(ROBOTS_TXT_CONTENT_FIELD, "");
      }

      if(this.get(useDomainSearchEngineFactors) == null) {
         this.set(useDomainSearchEngineFactors, new UseSearchEngineFactorList(this, SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));
      }

      if(this.get(onlyResources) == null) {
         this.set(onlyResources, new ResourcesList(this));
      }

      if(this.get(crawlingSettings) == null) {
         this.set(crawlingSettings, new SiteCrawlingSettingsRecordBean(this));
      }

      if(this.get(crawlingStatistics) == null) {
         this.set(crawlingStatistics, new CrawlingStatistics(this));
      }

      if(this.get(regionSearchEngineList) == null) {
         this.set(regionSearchEngineList, new UseSearchEngineList(this));
      }

      if(this.get(dataGroupSettingsMap) == null) {
         this.set(dataGroupSettingsMap, new DataGroupSettingsMap(this));
      }

      if(this.get(pageAuditStorage) == null) {
         this.set(pageAuditStorage, new PageAuditStorageBean(this));
      }

      if(this.get(graphData) == null) {
         this.set(graphData, new GraphProjectData(this));
      }

   }

   @Override
   public UnicodeURL getDomain() {
      return (UnicodeURL)this.get(PROPERTY_DOMAIN);
   }

   public UnicodeURL getRealDomain() {
      // Computed on first use and kept until setDomain replaces it.
      if(this.realDomain == null) {
         this.realDomain = UnicodeURLUtil.getDomain(this.getDomain());
      }

      return this.realDomain;
   }

   public void setDomain(UnicodeURL domain) {
      this.set(PROPERTY_DOMAIN, domain);
      // Recomputed at once from the value just stored, so getRealDomain matches the new domain.
      this.realDomain = UnicodeURLUtil.getDomain(this.getDomain());
   }

   public String getCurrentPageReportTemplate() {
      return (String)this.get(PROPERTY_CURRENT_PAGE_REPORT_TEMPLATE);
   }

   public void setCurrentPageReportTemplate(String currentPageReportTemplate) {
      this.set(PROPERTY_CURRENT_PAGE_REPORT_TEMPLATE, currentPageReportTemplate);
   }

   @Override
   public ReportProjectData getReportProjectData() {
      return (ReportProjectData)this.get(reportProjectData);
   }

   /**
    * Always true for this project type, whatever the stored data says.
    */
   public boolean isIgnoreWWW() {
      return true;
   }

   public WebsiteAuditorPageList getWebsiteAuditorPageList() {
      return (WebsiteAuditorPageList)this.get(websiteAuditorPageList);
   }

   public WebsiteAuditorPageList getOpenInTabsWebsiteAuditorPageList() {
      return (WebsiteAuditorPageList)this.get(openInTabsPageList);
   }

   public Workspaces getKeywordsWorkspaces() {
      return (Workspaces)this.get(keywordsWorkspaces);
   }

   public Workspaces getPagesWorkspaces() {
      return (Workspaces)this.get(pagesWorkspaces);
   }

   public SiteScanSpiderSettings getSpiderSettings() {
      return (SiteScanSpiderSettings)this.get(spiderSettings);
   }

   public String getProjectName() {
      UnicodeURL projectUrl = this.getDomain();
      // For a local URL the name is the last path element, e.g. a path of /sites/demo gives
      // "demo"; otherwise it is the Unicode form of the host. A null domain throws
      // NullPointerException.
      return projectUrl.isLocal()?(new File(projectUrl.getPath())).getName():projectUrl.getUnicodeHost();
   }

   /**
    * Counts pages from the main list whose tag list contains the tag, compared with equals.
    */
   public int getTagUsage(String tag) {
      boolean useRawFactorValue = Page.useRawFactorValue;
      int counter = 0;
      Iterator it = this.getWebsiteAuditorPageList().iterator();

      while(it.hasNext()) {
         WebsiteAuditorPage page = (WebsiteAuditorPage)it.next();
         if(page.getTags().contains(tag)) {
            ++counter;
         }

         if(useRawFactorValue) {
            break;
         }
      }

      return counter;
   }

   public void deleteTagCascade(String tag) {
      boolean useRawFactorValue = Page.useRawFactorValue;
      Iterator it = this.getWebsiteAuditorPageList().iterator();

      while(it.hasNext()) {
         WebsiteAuditorPage page = (WebsiteAuditorPage)it.next();
         List tags = page.getTags();
         if(!tags.isEmpty() && tags.contains(tag)) {
            // List.remove(Object) drops only the first occurrence: tags [a, b, a] with tag a
            // become [b, a]. setTags then stores the edited list on the page.
            tags.remove(tag);
            page.setTags(tags);
         }

         if(useRawFactorValue) {
            break;
         }
      }

   }

   public void replaceTagCascade(String oldTag, String newTag) {
      boolean useRawFactorValue = Page.useRawFactorValue;
      Iterator it = this.getWebsiteAuditorPageList().iterator();

      while(it.hasNext()) {
         WebsiteAuditorPage page = (WebsiteAuditorPage)it.next();
         List tags = page.getTags();
         if(tags.contains(oldTag)) {
            // Only the first occurrence is replaced: [a, b, a] with a to c gives [c, b, a]. If
            // newTag is already present, the list ends up holding it twice, e.g. [a, c] gives [c,
            // c].
            tags.set(tags.indexOf(oldTag), newTag);
            page.setTags(tags);
         }

         if(useRawFactorValue) {
            break;
         }
      }

   }

   public WebsiteAuditorPage findWebsiteAuditorPage(UnicodeURL pageUrl) {
      // Matches against the file part of the page URLs, ignoring case, not against file names.
      return this.findWebsiteAuditorPage(pageUrl.getFile(), false);
   }

   public WebsiteAuditorPage findWebsiteAuditorPage(String pageNameOrUrl, boolean byName) {
      return this.getWebsiteAuditorPageList().findWebsiteAuditorPage(pageNameOrUrl, byName);
   }

   public PopularityHistoryMap getPopularityHistoryMap() {
      return (PopularityHistoryMap)this.get(popularityHistoryMap);
   }

   public GASocialVisitsMap getGASocialVisitsMap() {
      return (GASocialVisitsMap)this.get(gaSocialVisitsMap);
   }

   /**
    * Counts pages in the main list whose isAnalysed is true.
    */
   public int getCountAnalysedPages() {
      boolean useRawFactorValue = Page.useRawFactorValue;
      int count = 0;
      Iterator it = this.getWebsiteAuditorPageList().iterator();

      while(it.hasNext()) {
         WebsiteAuditorPage page = (WebsiteAuditorPage)it.next();
         if(page.isAnalysed()) {
            ++count;
         }

         if(useRawFactorValue) {
            break;
         }
      }

      return count;
   }

   public SitemapSettings getSitemapSettings() {
      return (SitemapSettings)this.get(sitemapSettings);
   }

   public void setSitemapSettings(SitemapSettings sitemapSettings) {
      this.set(WebsiteAuditorProject.sitemapSettings, sitemapSettings);
   }

   public String getRobotsTxtContent() {
      return (String)this.get(ROBOTS_TXT_CONTENT_FIELD);
   }

   public void setRobotsTxtContent(String robotsTxtContent) {
      this.set(ROBOTS_TXT_CONTENT_FIELD, robotsTxtContent);
   }

   public TransportSettings getRobotsTransportSettings() {
      return (TransportSettings)this.get(robotsTransportSettings);
   }

   public double getAuditDelimiterProportional() {
      return ((Double)this.get(auditDelimiterProportional)).doubleValue();
   }

   public void setAuditDelimiterProportional(double value) {
      this.set(auditDelimiterProportional, Double.valueOf(value));
   }

   public UseSearchEngineFactorList getUseDomainSearchEngineFactorList() {
      return (UseSearchEngineFactorList)this.get(useDomainSearchEngineFactors);
   }

   /**
    * Reads the same stored field as getGASocialVisitsMap.
    */
   public GASocialVisitsMap getGaSocialVisitsMap() {
      return (GASocialVisitsMap)this.get(gaSocialVisitsMap);
   }

   static {
      fieldNames = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      PROPERTY_DOMAIN = new URLValueField(fieldNames[11], WebsiteAuditorProject.class);
      PROPERTY_CURRENT_PAGE_REPORT_TEMPLATE = new CurrentReportTemplateValueField(WebsiteAuditorProject.class);
      reportProjectData = (ModifiableField)(new ReportProjectDataField(WebsiteAuditorProject.class));
      sharedReportProjectData = new ModifiableField(fieldNames[12], WebsiteAuditorProject.class, ReportProjectData.class);
      activeWorkspace = new ActiveWorkspaceField(WebsiteAuditorProject.class);
      legacyWorkspacesList = new WorkspacesListField(WebsiteAuditorProject.class);
      keywordsWorkspaces = new WorkspacesField(fieldNames[4], WebsiteAuditorProject.class);
      pagesWorkspaces = new WorkspacesField(fieldNames[9], WebsiteAuditorProject.class);
      websiteAuditorPageList = new ModifiableField(fieldNames[5], WebsiteAuditorProject.class, WebsiteAuditorPageList.class);
      openInTabsPageList = new ModifiableField(fieldNames[8], WebsiteAuditorProject.class, WebsiteAuditorPageList.class);
      siteScanSettings = new SiteScanSettingsField(WebsiteAuditorProject.class);
      sitemapSettings = new ModifiableField(fieldNames[13], WebsiteAuditorProject.class, SitemapSettings.class);
      robotsTransportSettings = new ModifiableField(fieldNames[7], WebsiteAuditorProject.class, TransportSettings.class);
      robots = new ModifiableField(fieldNames[6], WebsiteAuditorProject.class, Robots.class);
      popularityHistoryMap = new PopularityHistoryMapField(WebsiteAuditorProject.class);
      gaSocialVisitsMap = new GASocialVisitsMapModifiableField(WebsiteAuditorProject.class);
      auditDelimiterProportional = new DoubleValueField(fieldNames[15], WebsiteAuditorProject.class, Double.valueOf(0.4D));
      useDomainSearchEngineFactors = new ModifiableField(fieldNames[10], WebsiteAuditorProject.class, UseSearchEngineFactorList.class);
      spiderSettings = new ModifiableField(fieldNames[3], WebsiteAuditorProject.class, SiteScanSpiderSettings.class);
      ROBOTS_TXT_CONTENT_FIELD = new StringValueField(fieldNames[14], WebsiteAuditorProject.class);
   }

   /**
    * @return the project's analytics account settings; the analytics sign-in service can't be had here, so no
    * account is connected and there is no access token
    */
   public IGoogleAnalyticsSettings getGoogleAnalyticsSettings() {
      return () -> null;
   }

   /**
    * @return the project's pages (the same list as {@link #getWebsiteAuditorPageList()})
    */
   public WebsiteAuditorPageList getPages() {
      return this.getWebsiteAuditorPageList();
   }

   /**
    * @return the project's resources that are not pages
    */
   public ResourcesList getOnlyResources() {
      return (ResourcesList)this.get(onlyResources);
   }

   public SiteCrawlingSettingsRecordBean getCrawlingSettings() {
      return (SiteCrawlingSettingsRecordBean)this.get(crawlingSettings);
   }

   public CrawlingStatistics getCrawlingStatistics() {
      return (CrawlingStatistics)this.get(crawlingStatistics);
   }

   public PopularityHistoryMap getDomainPopularityHistoryMap() {
      return this.getPopularityHistoryMap();
   }

   public UseSearchEngineFactorList getDomainSearchEngineFactorList() {
      return this.getUseDomainSearchEngineFactorList();
   }

   public Workspaces getKeywordWorkspaces() {
      return this.getKeywordsWorkspaces();
   }

   public String getName() {
      return this.getProjectName();
   }

   public UnicodeURL getProjectDomain() {
      return this.getRealDomain();
   }

   /**
    * @return how many pages and resources the edition's limits leave visible
    */
   public long getNotTrialResourcesCount() {
      // Adds the pages whose isTrial is false to the resources whose isTrial is false: 3 pages
      // with 1 trial and 2 resources with none give 2 + 2 = 4.
      return this.getPages().stream().filter(page -> !page.isTrial()).count()
            + this.getOnlyResources().stream().filter(resource -> !resource.isTrial()).count();
   }

   /**
    * @return every page and resource of the project: the pages first, then the other resources
    */
   public List<Resource> getAllResources() {
      // A new list the caller owns; adding to or removing from it does not change either project
      // list.
      List<Resource> all = new ArrayList<>(this.getPages());
      all.addAll(this.getOnlyResources());
      return all;
   }

   /**
    * @return every page and resource of the project, by URL
    */
   public Map<UnicodeURL, Resource> createAllResourcesMap() {
      // Resources are put first and pages second, so when a page and a resource share a URL the
      // page is the one kept.
      Map<UnicodeURL, Resource> map = new HashMap<>();
      for (Resource resource : this.getOnlyResources()) {
         map.put(resource.getUrl(), resource);
      }
      for (WebsiteAuditorPage page : this.getPages()) {
         map.put(page.getUrl(), page);
      }
      return map;
   }

   public Workspaces getTfIdfWorkspaces() {
      return (Workspaces)this.get(tfIdfWorkspaces);
   }

   public void setTfIdfWorkspaces(Workspaces workspaces) {
      this.set(tfIdfWorkspaces, workspaces);
   }

   /**
    * @return the hreflang alternates of the site's own sitemaps, as the last crawl found them
    */
   public Sitemap getProjectSitemap() {
      Sitemap sitemap = (Sitemap)this.get(projectSitemap);
      // A missing sitemap yields a fresh empty Sitemap that is not stored, so changes to it are
      // lost unless setProjectSitemap is called with it.
      return sitemap == null ? new Sitemap() : sitemap;
   }

   public void setProjectSitemap(Sitemap sitemap) {
      this.set(projectSitemap, sitemap);
   }

   public void clearProjectSitemap() {
      this.set(projectSitemap, null);
   }

   /**
    * @return the sitemaps of other hosts that list the site's alternates
    */
   @SuppressWarnings("unchecked")
   public Map<String, Sitemap> getExternalSitemaps() {
      Map<String, Sitemap> sitemaps = (Map<String, Sitemap>)this.get(externalSitemaps);
      // A map returned here is a read-only view of the map stored now; addExternalSitemap stores a
      // new map, so an earlier view does not see later additions.
      return sitemaps == null ? Collections.emptyMap() : Collections.unmodifiableMap(sitemaps);
   }

   @SuppressWarnings("unchecked")
   public void addExternalSitemap(String host, Sitemap sitemap) {
      Map<String, Sitemap> old = (Map<String, Sitemap>)this.get(externalSitemaps);
      // The stored map is copied instead of changed in place, and set receives the new map.
      // LinkedHashMap keeps hosts in insertion order; putting a host that is already present
      // replaces its sitemap but keeps its place.
      LinkedHashMap<String, Sitemap> sitemaps = old == null ? new LinkedHashMap<>() : new LinkedHashMap<>(old);
      sitemaps.put(host, sitemap);
      this.set(externalSitemaps, sitemaps);
   }

   public void clearExternalSitemaps() {
      // Stores null instead of an empty map; getExternalSitemaps turns null into an empty map.
      this.set(externalSitemaps, null);
   }

   public UseSearchEngineList getRegionSearchEngineList() {
      return (UseSearchEngineList)this.get(regionSearchEngineList);
   }

   public Long getCurrentPageReportTemplateId() {
      // Null while no template id has been set, so callers must not unbox it blindly.
      return (Long)this.get(currentPageReportTemplateId);
   }

   public void setCurrentPageReportTemplateId(Long id) {
      this.set(currentPageReportTemplateId, id);
   }

   public DataGroupSettingsMap getDataGroupSettingsMap() {
      return (DataGroupSettingsMap)this.get(dataGroupSettingsMap);
   }

   public PageAuditStorageBean getPageAuditStorage() {
      return (PageAuditStorageBean)this.get(pageAuditStorage);
   }

   /**
    * @return the site's language versions as the last crawl found them, null before the first
    */
   public LocalizationInfo getLocalizationInfo() {
      return (LocalizationInfo)this.get(localizationInfo);
   }

   public void setLocalizationInfo(LocalizationInfo info) {
      this.set(localizationInfo, info);
   }

   public GraphProjectData getGraphData() {
      return (GraphProjectData)this.get(graphData);
   }

   /**
    * Package-private; it hands out the shared static list itself, not a copy, so changes to it
    * affect later resets in recordLoaded.
    */
   static List getDefaultSearchEngineFactors() {
      return defaultSearchEngineFactors;
   }
}
