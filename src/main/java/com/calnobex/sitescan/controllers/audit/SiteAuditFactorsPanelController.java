/*
 * Fills the site audit factor list and status counters from the current project. refreshData
 * groups the audit results by category, hands them to the group list and notifies the
 * result-changed listeners. It then works out which pages lack data for the search engine factors
 * those results depend on, and passes those pages and factors to SiteAuditPanelController. Last,
 * it writes the status labels' counts and focuses the list. The view field comes from createView;
 * getSelectedAudiResultView, refreshData and released rely on it, and only released tolerates its
 * absence.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorsModelFactory;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditFactorsChooserPanelController.SiteAuditResultChangedListener;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditPanelController;
import com.calnobex.sitescan.modules.siteaudit.data.ISiteAuditFactorsModel;
import com.calnobex.sitescan.data.audit.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.factor.AuditResultType;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView.AuditStatusTypeLabel;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SiteAuditFactorsPanelController extends PanelController {

    private SiteAuditFactorsPanelView view;
    /**
     * Called in registration order by notifyResultChanged. Duplicates are kept, and remove drops
     * only the first match, so a listener added twice stays registered once after one removal.
     */
    private List<SiteAuditResultChangedListener> resultChangedListeners = new ArrayList<SiteAuditResultChangedListener>();

    @Override
    protected LocalizedPanel createView() {
        view = new SiteAuditFactorsPanelView();
        view.getSiteAuditGroupList().addListSelectionListener(new SiteAuditGroupListSelectionListener(this));
        return view;
    }

    public AuditResultView getSelectedAudiResultView() {
        return (AuditResultView) view.getSiteAuditGroupList().getSelectedValue();
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        WebsiteAuditorProject project = getProject();
        // Without a project nothing is rebuilt: the list keeps its previous data and only gets
        // focus.
        if (project == null) {
            UiUtil.requestFocus(view.getSiteAuditGroupList());
            return;
        }
        Map<SiteAuditFactorCategory, List<AuditResultView>> categoriesMap =
                createSiteAuditFactorsModel(project.getWebsiteAuditorPageList().getList(),
                        project.getUseSearchEngineFactorList().getList());
        view.getSiteAuditGroupList().setData(categoriesMap);
        // Listeners are notified only once the list holds the new data, and the dependency scan
        // below reads the list's items back rather than categoriesMap.
        notifyResultChanged();
        List<SearchEngineFactorType<? extends Comparable>> factorTypes = collectDependFactorTypes(view.getSiteAuditGroupList().getItems());
        List<WebsiteAuditorPage> pages = project.getWebsiteAuditorPageList().getList();
        // Sets, so a page missing several factors is queued once, and a factor missing on several
        // pages is queued once.
        Set<WebsiteAuditorPage> pagesForUpdate = new HashSet<WebsiteAuditorPage>();
        Set<SearchEngineFactorType<? extends Comparable>> dependFactors = new HashSet<SearchEngineFactorType<? extends Comparable>>();
        collectPagesMissingFactors(project, pages, factorTypes, pagesForUpdate, dependFactors);
        SiteAuditPanelController controller = (SiteAuditPanelController) getProvider(SiteAuditPanelController.class);
        controller.setDataForUpdate(pagesForUpdate, dependFactors);
        for (AuditStatusTypeLabel statusTypeLabel : view.getAuditStatusLabels()) {
            // Counts come from categoriesMap, the same grouping just given to the list.
            statusTypeLabel.setText(String.valueOf(countResultsWithStatus(statusTypeLabel.getAuditStatusType(), categoriesMap)));
            if(earlyExit){
                break;
            }
        }
        UiUtil.requestFocus(view.getSiteAuditGroupList());
    }

    /**
     * The factor list, worked out by the program's factor factories (as the site audit module lists them): the
     * domain and pages factors whose search engine factor, if any, the project uses, grouped by category.
     */
    private Map<SiteAuditFactorCategory, List<AuditResultView>> createSiteAuditFactorsModel(
            List<WebsiteAuditorPage> pages, List<SearchEngineFactorType<?>> searchEngineFactorTypes) {
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService)
                ((ProjectServiceProvider) getProvider(ProjectServiceProvider.class)).getProjectService();
        // The model is built over the project's pages viewed as IPage and over every resource the
        // resources service streams, collected into a list.
        ISiteAuditFactorsModel model = new SiteAuditFactorsModelFactory(projectService).createSiteAuditFactorsModel(
                new ArrayList<IPage>(pages), projectService.getResourcesService().getAllResources().collect(Collectors.toList()));
        // LinkedHashMap keeps categories in the order the model first yields one of their factors,
        // and results keep model order inside a category; a category whose factors are all dropped
        // never becomes a key.
        Map<SiteAuditFactorCategory, List<AuditResultView>> categoriesMap = new LinkedHashMap<>();
        for (SiteAuditFactorType factorType : model.getFactorTypes()) {
            SearchEngineFactorType<? extends Comparable> dependFactorType = factorType.getDependSearchEngineFactorType();
            AuditResultView resultView = toAuditResultView(factorType, model.getFactorResult(factorType));
            // Kept when the factor has a listable result and either depends on no search engine
            // factor or the project's used factor list contains that dependency; a factor
            // depending on a search engine factor the project doesn't use is left out.
            if (resultView != null && (dependFactorType == null || searchEngineFactorTypes.contains(dependFactorType))) {
                categoriesMap.computeIfAbsent(factorType.getSiteAuditFactorCategory(), c -> new ArrayList<>()).add(resultView);
            }
        }
        return categoriesMap;
    }

    /** @return the result as this list shows it, or null for a factor it doesn't list (resources, page speed) */
    private static AuditResultView toAuditResultView(SiteAuditFactorType factorType, SiteAuditResultView resultView) {
        // The caller skips a missing result, just as it skips any unlisted type.
        if (resultView == null) {
            return null;
        }
        switch (resultView.getSiteAuditResultType()) {
            case DOMAIN:
                return new DomainAuditResultView(factorType, (DomainAuditResult) resultView.getAuditResult());
            case PAGES:
                // The model's pages result is a different PagesAuditResult class, named in full
                // because the imported one shares its simple name. It is rebuilt as the imported
                // type with the same status and its pages cast to WebsiteAuditorPage, which throws
                // ClassCastException for any other IPage implementation.
                com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult result =
                        (com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult) resultView.getAuditResult();
                List<WebsiteAuditorPage> resultPages = new ArrayList<>();
                for (IPage page : result.getPages()) {
                    resultPages.add((WebsiteAuditorPage) page);
                }
                return new PagesAuditResultView(factorType, new PagesAuditResult(result.getAuditStatusType(), resultPages));
            default:
                return null;
        }
    }

    /**
     * Distinct dependency types in first-seen order; results with no dependency add nothing. For
     * results depending on A, nothing, A and B, this yields [A, B]. Because contains is a linear
     * scan, the cost grows with the square of the list length.
     */
    private List<SearchEngineFactorType<? extends Comparable>> collectDependFactorTypes(
            List<AuditResultView> resultViewList) {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        List<SearchEngineFactorType<? extends Comparable>> factorTypes =
                new ArrayList<SearchEngineFactorType<? extends Comparable>> ();
        for (AuditResultView resultView : resultViewList) {
            SearchEngineFactorType<? extends Comparable> searchEngineFactorType =
                    resultView.getSiteAuditFactorType().getDependSearchEngineFactorType();
            if(searchEngineFactorType != null && !factorTypes.contains(searchEngineFactorType)) {
                factorTypes.add(searchEngineFactorType);
            }
            if(earlyExit){
                break;
            }
        }
        return factorTypes;
    }

    /**
     * Adds to pagesForUpdate and dependFactors the pages and factor types whose data is missing.
     * For pages P1 and P2 and factor X, with only P2 lacking X in its popularity map, the result
     * is {P2} and {X}.
     */
    private void collectPagesMissingFactors(WebsiteAuditorProject project,
            List<WebsiteAuditorPage> pages,
            List<SearchEngineFactorType<? extends Comparable>> factorTypes,
            Collection<WebsiteAuditorPage> pagesForUpdate,
            Collection<SearchEngineFactorType<? extends Comparable>> dependFactors) {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        PopularityHistoryMap historyMap = project.getPopularityHistoryMap();
        for (WebsiteAuditorPage page : pages) {
            PopularityMap popularityMap = page.getPopularityMap();
            for (SearchEngineFactorType<? extends Comparable> factorType : factorTypes) {
                // These two factors are looked up in the project's popularity history rather than
                // the page's map. If the history has no last ranking factor, the page in hand is
                // queued, so every page the loop reaches ends up in pagesForUpdate along with the
                // factor.
                if(factorType == SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE
                        || factorType == SearchEngineFactorsList.MOBILE_FRIENDLY){
                    if(historyMap.getPopularityHistory(factorType).getLastRankingFactor() == null){
                        pagesForUpdate.add(page);
                        dependFactors.add(factorType);
                    }
                    if(!earlyExit){
                        continue;
                    }
                }
                if(popularityMap.getFactor(factorType) == null) {
                    pagesForUpdate.add(page);
                    dependFactors.add(factorType);
                }
                if(earlyExit){
                    break;
                }
            }
            if(earlyExit){
                break;
            }
        }
    }

    /**
     * Matching results count by kind: a DOMAIN result adds 1, a PAGES result adds its result
     * value, and any other kind adds nothing. One matching domain result plus a matching pages
     * result with value 7 gives 8.
     */
    private static int countResultsWithStatus(AuditStatusType auditStatusType,
            Map<SiteAuditFactorCategory,
            List<AuditResultView>> categoriesMap) {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        int ret = 0;
        for (List<AuditResultView> auditResultViews : categoriesMap.values()) {
            for (AuditResultView auditResultView : auditResultViews) {
                if(auditResultView.getAuditResult().getAuditStatusType() == auditStatusType) {
                    AuditResultType auditResultType = auditResultView.getAuditResultType();
                    if(auditResultType == AuditResultType.DOMAIN) {
                        ret++;
                        if(earlyExit){
                            break;
                        }
                    }
                    if(auditResultType == AuditResultType.PAGES) {
                        PagesAuditResultView pagesAuditResultView = (PagesAuditResultView)auditResultView;
                        ret = ret + pagesAuditResultView.getAuditResult().getResultValue();
                    }
                }
                if(earlyExit){
                    break;
                }
            }
            if(earlyExit){
                break;
            }
        }
        return ret;
    }

    private void notifyResultChanged() {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        // Iterates the live list, so a listener must not add or remove listeners from changed();
        // an ArrayList modified during iteration throws ConcurrentModificationException.
        for (SiteAuditResultChangedListener resultChangedListener : resultChangedListeners) {
            resultChangedListener.changed();
            if(earlyExit){
                break;
            }
        }
    }

    public void addSiteAuditResultChangedListener(SiteAuditResultChangedListener listener) {
        resultChangedListeners.add(listener);
    }

    public void removeSiteAuditResultChangedListener(SiteAuditResultChangedListener listener) {
        resultChangedListeners.remove(listener);
    }

    private WebsiteAuditorProject getProject() {
        ProjectInfoProvider infoProvider = (ProjectInfoProvider)getProvider(ProjectInfoProvider.class);
        // The assert runs only with assertions enabled; otherwise a missing provider fails with
        // NullPointerException on the next line. The cast assumes the project is a
        // WebsiteAuditorProject.
        assert (infoProvider != null);
        return (WebsiteAuditorProject) infoProvider.getProject();
    }

    @Override
    protected void released() {
        // Guarded because the view exists only if createView ran; an empty map clears the list's
        // data.
        if(view != null) {
            view.getSiteAuditGroupList().setData(Collections.<SiteAuditFactorCategory, List<AuditResultView>>emptyMap());
        }
    }

    /**
     * Package-visible static bridge to the private notifyResultChanged, for helpers in this
     * package such as the list selection listener created in createView.
     */
    static void notifyResultChanged(SiteAuditFactorsPanelController controller) {
        controller.notifyResultChanged();
    }

}
