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
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.AuditUtil;
import com.calnobex.sitescan.data.audit.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.factor.AuditResultType;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView.AuditStatusTypeLabel;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SiteAuditFactorsPanelController extends PanelController {

    private SiteAuditFactorsPanelView view;
    private List<SiteAuditFactorsPanelController$SiteAuditResultChangedListener> resultChangedListeners = new ArrayList<SiteAuditFactorsPanelController$SiteAuditResultChangedListener>();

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
        if (project == null) {
            UiUtil.requestFocus(view.getSiteAuditGroupList());
            return;
        }
        Map<SiteAuditFactorCategory, List<AuditResultView>> categoriesMap =
                AuditUtil.createSiteAuditFactorsModel(project.getWebsiteAuditorPageList().getList(),
                        project.getUseSearchEngineFactorList().getList(),
                        project.getPopularityHistoryMap());
        view.getSiteAuditGroupList().setData(categoriesMap);
        notifyResultChanged();
        List<SearchEngineFactorType<? extends Comparable>> factorTypes = collectDependFactorTypes(view.getSiteAuditGroupList().getItems());
        List<WebsiteAuditorPage> pages = project.getWebsiteAuditorPageList().getList();
        Set<WebsiteAuditorPage> pagesForUpdate = new HashSet<WebsiteAuditorPage>();
        Set<SearchEngineFactorType<? extends Comparable>> dependFactors = new HashSet<SearchEngineFactorType<? extends Comparable>>();
        collectPagesMissingFactors(project, pages, factorTypes, pagesForUpdate, dependFactors);
        SiteAuditPanelController controller = (SiteAuditPanelController) getProvider(SiteAuditPanelController.class);
        controller.setDataForUpdate(pagesForUpdate, dependFactors);
        for (AuditStatusTypeLabel statusTypeLabel : view.getAuditStatusLabels()) {
            statusTypeLabel.setText(String.valueOf(countResultsWithStatus(statusTypeLabel.getAuditStatusType(), categoriesMap)));
            if(earlyExit){
                break;
            }
        }
        UiUtil.requestFocus(view.getSiteAuditGroupList());
    }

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
        for (SiteAuditFactorsPanelController$SiteAuditResultChangedListener resultChangedListener : resultChangedListeners) {
            resultChangedListener.changed();
            if(earlyExit){
                break;
            }
        }
    }

    public void addSiteAuditResultChangedListener(SiteAuditFactorsPanelController$SiteAuditResultChangedListener listener) {
        resultChangedListeners.add(listener);
    }

    public void removeSiteAuditResultChangedListener(SiteAuditFactorsPanelController$SiteAuditResultChangedListener listener) {
        resultChangedListeners.remove(listener);
    }

    private WebsiteAuditorProject getProject() {
        ProjectInfoProvider infoProvider = (ProjectInfoProvider)getProvider(ProjectInfoProvider.class);
        assert (infoProvider != null);
        return (WebsiteAuditorProject) infoProvider.getProject();
    }

    @Override
    protected void released() {
        if(view != null) {
            view.getSiteAuditGroupList().setData(Collections.<SiteAuditFactorCategory, List<AuditResultView>>emptyMap());
        }
    }

    static void notifyResultChanged(SiteAuditFactorsPanelController controller) {
        controller.notifyResultChanged();
    }

}
