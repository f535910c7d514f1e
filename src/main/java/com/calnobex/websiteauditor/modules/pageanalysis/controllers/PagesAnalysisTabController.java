/*
 * Holds the page analysis modules as tabs with a hidden tab strip, each wrapped in a rebuild card,
 * plus one chooser of the analyzed page that they share. Tabs are switched in code, and each
 * switch re-checks whether the chooser is shown. The chooser is shown only while the project has
 * analyzed pages and the keyword map tab is not active. The create and edit dialogs lead to
 * saveAnalyzedPage, which adds the page to the project if it is new, attaches the keywords and
 * opens the page in the chooser. The class also supplies page report templates and mail templates.
 * Event subscriptions made in refreshData live in binderHolder and are removed together in
 * released.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.auditcommon.data.WAModule;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.ProjectStringKey;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplateInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.commons.application.modules.report.publish.data.MailTemplateType;
import com.calnobex.commons.application.modules.report.publish.data.providers.MailTemplateProvider;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords.CompetitorAnalysisRebuildIsRunningCardController;
import com.calnobex.websiteauditor.modules.contenteditor.controller.ContentEditorRebuildIsRunningCardController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.KeywordMapRebuildIsRunningCardController;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordSearchesUpdaterProvider;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.PageAuditRebuildIsRunningCardController;
import com.calnobex.websiteauditor.report.controllers.WebsiteAuditorWidgetReportRebuildIsRunningCardController;
import com.calnobex.websiteauditor.report.util.PageWithAttachmentHtmlMailTemplate;
import com.calnobex.websiteauditor.report.util.PageWithShareLinkHtmlMailTemplate;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.event.PageAnalysisDeletedEvent;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class PagesAnalysisTabController extends SubModulesTabController implements WebsiteAuditorPageProvider, ReportTemplatesListInfoProvider, ReportTemplateInfoProvider, MailTemplateProvider {

    /**
     * Every PageAnalysisDeletedBinder registers itself here through its Binder constructor, so
     * released() can unbind all of them with a single call.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Set in initTabs. Methods that read it assume initTabs has already run.
     */
    private PageAnalysisChooserPanelController pageAnalysisChooser;

    /**
     * These tab references are used to activate tabs, to invalidate cards, and, for the keyword
     * map, to hide the chooser.
     */
    private KeywordMapRebuildIsRunningCardController keywordMapController;
    private PageAuditRebuildIsRunningCardController pageAuditController;
    private ContentEditorRebuildIsRunningCardController contentEditorController;
    private CompetitorAnalysisRebuildIsRunningCardController competitorAnalysisController;
    private WebsiteAuditorWidgetReportRebuildIsRunningCardController widgetReportController;

    /**
     * Static and shared by all instances. saveAnalyzedPage reads it to decide whether keyword
     * searches are refreshed for a newly added page.
     */
    private static String[] flags;
    /**
     * Filled once by the static initializer. Entries are read by index for tab titles, the
     * controller id, the page source key and exception message prefixes.
     */
    private static final String[] STRINGS;

    public PagesAnalysisTabController() {
        // The static initializer has already run before any constructor call, so STRINGS is
        // populated here.
        super(STRINGS[3]);
    }

    @Override
    protected void initTabs() {
        // The order of addTab calls fixes the tab indexes, so index 0, activated below, is the
        // keyword map. Each tab is tied to a WAModule id, which isContentAuditMode compares
        // against the active module.
        keywordMapController = addTab(new WebsiteAuditorStringKey(STRINGS[4]), KeywordMapRebuildIsRunningCardController.class, WAModule.KEYWORD_MAP.getId());
        pageAuditController = addTab(new WebsiteAuditorStringKey(STRINGS[9]), PageAuditRebuildIsRunningCardController.class, WAModule.PAGE_AUDIT.getId());
        contentEditorController = addTab(new WebsiteAuditorStringKey(STRINGS[1]), ContentEditorRebuildIsRunningCardController.class, WAModule.CONTENT_EDITOR.getId());
        competitorAnalysisController = addTab(new WebsiteAuditorStringKey(STRINGS[7]),  CompetitorAnalysisRebuildIsRunningCardController.class, WAModule.TF_IDF.getId());
        widgetReportController = addTab(new WebsiteAuditorStringKey(STRINGS[2]), WebsiteAuditorWidgetReportRebuildIsRunningCardController.class, WAModule.PAGE_REPORTS.getId());

        pageAnalysisChooser = addSubControllerAndThenAddToParent(PageAnalysisChooserPanelController.class, STRINGS[5]);

        // Runs on every tab switch so the chooser's visibility follows the active tab.
        addSwitchControllersListener(this::handleControllerSwitch);

        // Starts on the keyword map tab, where the chooser is hidden.
        activateTab(0);
    }

    @Override
    protected void viewCreated(final TabView view) {
        // The tab strip is hidden, so tabs change only through activateTab calls.
        view.setProperty(UiUtil.HIDE_TAB_AREA, Boolean.TRUE);
    }

    @Override
    protected void refreshData() {
        // Re-checks the chooser for the current tab, because the analyzed page set may have
        // changed.
        updateChooserVisibility(getActiveController());

        EventPublisherSubscriber eventPublisherSubscriber = ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber();

        // The instance is not kept. The Binder constructor registers it in binderHolder, which
        // keeps the subscription alive until released().
        new PageAnalysisDeletedBinder(eventPublisherSubscriber, getProjectService());
    }

    /**
     * Subscribes to page analysis deletions for this project and unsubscribes when binderHolder is
     * unbound.
     */
    private class PageAnalysisDeletedBinder extends Binder {

        private final EventSubscriber subscriber;
        private final ProjectHandler<PageAnalysisDeletedEvent> handler;

        private PageAnalysisDeletedBinder(EventSubscriber subscriber, WebsiteAuditorProjectService projectService) {
            super(binderHolder);

            this.subscriber = subscriber;

            // The handler is built with this project's id. When a deletion leaves no analyzed
            // pages, the whole tab is invalidated so its refresh hides the chooser.
            subscriber.subscribe(PageAnalysisDeletedEvent.class, handler = new ProjectHandler<>(projectService.getProjectId(), event -> {
                PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
                if(pageAnalysisService.getAnalyzedPages().isEmpty()) {
                    PagesAnalysisTabController.this.invalidateData();
                }
            }));
        }

        @Override
        protected void unbind() {
            // Unsubscribing needs the same handler instance that was subscribed, which is why it
            // is stored in a field.
            subscriber.unsubscribe(PageAnalysisDeletedEvent.class, handler);
        }
    }

    private WebsiteAuditorProjectService getProjectService() {
        // Throws through getNotNullProvider if no provider is reachable. The cast assumes a
        // Website Auditor project service.
        ProjectServiceProvider projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return (WebsiteAuditorProjectService) projectServiceProvider.getProjectService();
    }

    /**
     * A dialog result of 0 is treated as confirmation and saves the page. Any other result
     * discards the input.
     */
    void showEditPageDialog(@NotNull JComponent component, boolean invalidateCard) {
        final AbstractAnalyzedPageDialogController analyzedPageDialogController = createDialog(EditAnalyzedPageDialogController.class);
        analyzedPageDialogController.setInvalidateCard(invalidateCard);
        analyzedPageDialogController.show(component, result -> {
            if(result.intValue() == 0) {
                saveAnalyzedPage(analyzedPageDialogController);
            }
        });
    }

    /**
     * Same flow as showEditPageDialog, but uses the create dialog.
     */
    public void showCreatePageDialog(@NotNull JComponent component, boolean invalidateCard) {
        final AbstractAnalyzedPageDialogController analyzedPageDialogController = createDialog(CreateAnalyzedPageDialogController.class);
        analyzedPageDialogController.setInvalidateCard(invalidateCard);
        analyzedPageDialogController.show(component, result -> {
            if(result.intValue() == 0) {
                saveAnalyzedPage(analyzedPageDialogController);
            }
        });
    }

    /**
     * Reads the keywords and URL from the closed dialog, branches on whether the project already
     * has the URL, and in both branches ends by opening the page.
     */
    private void saveAnalyzedPage(AbstractAnalyzedPageDialogController analyzedPageDialogController) {
        String[] currentFlags = getFlags();
        List keywords = analyzedPageDialogController.getKeywords();
        UnicodeURL url = analyzedPageDialogController.getUrl();

        WebsiteAuditorProjectService projectService = getProjectService();

        PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();

        if(!projectService.getResourcesService().containsPage(url)) {
            // A new URL is added manually with the source key from STRINGS[6]. The first element
            // of the returned list is taken as the page.
            IPage page = (IPage) projectService.getResourcesService().addManuallyPages(Collections.singleton(url), new WebsiteAuditorStringKey(STRINGS[6])).get(0);
            WebsiteAuditorTaskService taskService = ((SiteScanApplicationController) getApplicationController()).getTaskService();
            // Page info, organic search and backlink data are queued for update on this one page
            // only, with empty group settings.
            List<PageDataGroup> dataGroups = Arrays.asList(PageDataGroup.PAGE_INFO, PageDataGroup.ORGANIC_SEARCH, PageDataGroup.BACKLINK_DATA);
            taskService.addUpdatePageDataGroupTask(projectService, DataGroupSettingsRepository.empty(), dataGroups, EntitiesGetter.entities(page),null, false);
            pageAnalysisService.addKeywordsToPage(url, keywords);
            if(currentFlags != null) {
                Set pageIds = pageAnalysisService.addKeywordsToPage(url, keywords);

                KeywordSearchesUpdaterProvider keywordSearchesUpdaterProvider = getNotNullProvider(KeywordSearchesUpdaterProvider.class);
                keywordSearchesUpdaterProvider.getKeywordSearchesUpdater(this).updateKeywordSearches(pageIds);
            }
        } else {
            // For a page that already exists, the keywords are attached and the page ids returned
            // by addKeywordsToPage get their keyword searches updated.
            Set pageIds = pageAnalysisService.addKeywordsToPage(url, keywords);

            KeywordSearchesUpdaterProvider keywordSearchesUpdaterProvider = getNotNullProvider(KeywordSearchesUpdaterProvider.class);
            keywordSearchesUpdaterProvider.getKeywordSearchesUpdater(this).updateKeywordSearches(pageIds);
        }

        // The page is looked up by URL again, so both branches open the page object the resources
        // service holds.
        WebsiteAuditorPage page = (WebsiteAuditorPage) projectService.getResourcesService().getPage(url);
        openPage(page);
    }

    public boolean isContentAuditMode() {
        // True only when the active tab's module id equals the content editor's id.
        return WAModule.CONTENT_EDITOR.getId().equals(getActiveModuleId());
    }

    @Override
    public ReportTemplatesList getReportTemplatesList() {
        return ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters()).getPageReportTemplatesList();
    }

    @Override
    public IReportTemplate getReportTemplate() {
        // Resolves the template in order: the project's saved id, then the first template in the
        // list. The choice is written back to the project. Example: with no saved id and a
        // non-empty list, this returns template 0 and stores its id.
        ReportTemplatesList reportTemplatesList = getReportTemplatesList();
        ProjectInfoProvider projectInfoProvider = getNotNullProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
        if(project != null) {
            IReportTemplate reportTemplate = null;
            Long currentTemplateId = project.getCurrentPageReportTemplateId();
            if(currentTemplateId != null) {
                // The saved id is looked up with getByIndex. A miss leaves reportTemplate null and
                // falls through to the first template.
                reportTemplate = (IReportTemplate) reportTemplatesList.getByIndex(currentTemplateId);
            }

            if(reportTemplate == null && !reportTemplatesList.isEmpty()) {
                reportTemplate = (IReportTemplate) reportTemplatesList.get(0);
            }

            if(reportTemplate != null) {
                project.setCurrentPageReportTemplateId(reportTemplate.getId());
            }

            return reportTemplate;
        }

        // Null when there is no project. Also null when the list is empty and the saved id found
        // nothing.
        return null;
    }

    @Override
    public WebsiteAuditorPage getWebsiteAuditorPage() {
        // The page the modules work on is whatever the shared chooser has selected.
        return pageAnalysisChooser.getSelectedPage();
    }

    public void openAndActivatePage(UnicodeURL url) {
        openPage(url);
        // The URL and page overloads both end on the page audit tab.
        activateTab(pageAuditController);
    }

    public void openAndActivatePage(WebsiteAuditorPage page) {
        openPage(page);
        activateTab(pageAuditController);
    }

    public void openAndActivatePage(WebsiteAuditorPage page, PresentationController controller) {
        openPage(page);

        // Only checked when assertions are enabled. The controller is expected to be one of this
        // container's tabs.
        assert getControllerIndex(controller) != -1;

        activateTab(controller);
    }

    public void openPage(UnicodeURL url) {
        WebsiteAuditorProjectService projectService = getProjectService();
        // A URL the project does not contain is ignored: nothing is selected.
        IPage page = projectService.getResourcesService().getPage(url);
        if(page != null) {
            openPage((WebsiteAuditorPage) page);
        }
    }

    public  void openPage(WebsiteAuditorPage page) {
        pageAnalysisChooser.selectPage(page);
        // Selecting a page can change whether the chooser should be shown, so visibility is
        // recomputed.
        updateChooserVisibility(getActiveController());
    }

    private void updateChooserVisibility(PresentationController newController) {
        WebsiteAuditorProjectService projectService = getProjectService();
        boolean isPageAnalyzed = !projectService.getPageAnalysisService().getAnalyzedPages().isEmpty();

        // Example: analyzed pages exist and the page audit tab is active, so the chooser is shown.
        // On the keyword map tab it is hidden either way.
        pageAnalysisChooser.setChooserVisible(isPageAnalyzed && newController != keywordMapController);
    }

    /**
     * The keyword map card is not invalidated here, only the other four.
     */
    void invalidateCards() {
        pageAuditController.invalidateData();
        contentEditorController.invalidateData();
        competitorAnalysisController.invalidateData();
        widgetReportController.invalidateData();
    }

    @Override
    public String getPlaintTextTemplate(MailTemplateType type) {
        // Plain text mail bodies come from project string keys. Any other type throws, with a
        // message prefix from STRINGS plus the type.
        switch(type) {
            case WITH_SHARE_LINK:
                return new ProjectStringKey(STRINGS[11]).getString();
            case WITH_ATTACHMENT:
                return new ProjectStringKey(STRINGS[10]).getString();
            default:
                throw new IllegalArgumentException(STRINGS[0] + type);
        }
    }

    @Override
    public String getHtmlTemplate(MailTemplateType type) {
        // HTML bodies come from the matching template classes. Other types throw in the same way.
        switch(type) {
            case WITH_SHARE_LINK:
                return new PageWithShareLinkHtmlMailTemplate().getTemplate();
            case WITH_ATTACHMENT:
                return new PageWithAttachmentHtmlMailTemplate().getTemplate();
            default:
                throw new IllegalArgumentException(STRINGS[8] + type);
        }
    }

    private void handleControllerSwitch(PresentationController oldActiveController, PresentationController newActiveController) {
        // Acts only when both the old and the new controller exist. The initial state is set in
        // refreshData.
        if(oldActiveController != null && newActiveController != null) {
            updateChooserVisibility(newActiveController);
        }
    }

    public void updateAudit(WebsiteAuditorPage page, final Runnable runnable) {
        // The task is queued only when an update is needed. Otherwise runnable is not run by this
        // method.
        if (needsAuditUpdate(page)) {
            SiteScanApplicationController controller = (SiteScanApplicationController) getApplicationController();
            WebsiteAuditorProjectService projectService = getProjectService();
            WebsiteAuditorTaskService taskService = controller.getTaskService();
            taskService.addUpdatePageAndCompetitorsTask(projectService, page, runnable);
        }
    }

    private boolean needsAuditUpdate(WebsiteAuditorPage page) {
        ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
        WebsiteAuditorProjectService projectService = getProjectService();

        // An update is needed when the page's audit is marked invalid and no UPDATE_PAGE_ANALYSIS
        // lock is held for this project and URL, so an update already underway is not queued
        // again.
        return page.getInvalidAudit() && !controller.getLockerManager().haveLock(new UpdatePageAnalyzeLock(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS, projectService.getProjectId(), page.getUrl()));
    }

    @Override
    protected void released() {
        // Removes every subscription created by refreshData.
        Binder.unbind(binderHolder);
    }

    public static void setFlags(String[] flags) {
        PagesAnalysisTabController.flags = flags;
    }

    public static String[] getFlags() {
        return flags;
    }

    // Decodes length-prefixed chunks of a packed string into the string table, returns the new count
    private static int unpack(String[] strings, int count, String packed, char firstLength, int key) {
        int length = packed.length();
        // The caller supplies the first chunk's length. Every later chunk's length is the char
        // that directly follows the previous chunk.
        char chunkLength = firstLength;
        int index = -1;
        while (++index < length) {
            // Example: with chunkLength 3 and index 0, chars 0 to 2 are read. index becomes 3,
            // charAt(3) gives the next length, and ++index moves on to 4.
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                // Each char is XORed with the key combined with a mask that depends on its
                // position within the chunk. The position restarts at 0 for each chunk.
                chars[pos] = (char) (chars[pos] ^ (key ^ mask(pos)));
                pos++;
            }
            strings[count++] = new String(chars).intern();
            index += chunkLength;
            // Stops once the chunk reaches or passes the end, so no length char is read past the
            // data.
            if (index >= length) {
                return count;
            }
            chunkLength = packed.charAt(index);
        }
        return count;
    }

    private static int mask(int pos) {
        // The mask repeats every 7 positions.
        switch (pos % 7) {
            case 0:
                return 106;
            case 1:
                return 103;
            case 2:
                return 40;
            case 3:
                return 89;
            case 4:
                return 108;
            case 5:
                return 98;
            default:
                return 21;
        }
    }

    static {
        // Sized to hold the 12 entries that the class reads by index.
        String[] strings = new String[12];
        int count = 0;
        // Resets the shared flags when the class is loaded.
        setFlags(null);
        count = unpack(strings, count, "", '\u001f', 84);
        // Continues filling from the count the first call returned. Its own count is not needed
        // afterwards.
        unpack(strings, count, "", '.', 39);
        STRINGS = strings;
    }
}
