/*
 * Builds the page-audit factor list for the current page and keeps its listeners, counters and
 * optimization rate in step with it. On refresh it reads the page and project from providers and
 * opens a dialog when competitor pages are invalid. It then groups one result view per included
 * factor type by section and category, and pushes that map into the view's group list. It fills
 * the per-status labels from the same map and stores the computed rate on the page and in the
 * view. Registered listeners are told after each refresh and on every selection change in the
 * list. createView must have run before refreshData, because refresh uses the view without a null
 * check.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.auditcommon.data.audit.IAuditResultView;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsPanelController.PageAuditResultChangedListener;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView.AuditStatusTypeLabel;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditMasterPanelView;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.Page;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModelFactory;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class PageAuditMasterPanelController for website audit master panel
 */
public class PageAuditMasterPanelController extends PanelController {

    /**
     * Set by createView and used by refreshData and getSelectedAudiResultView without a null
     * check; only released checks it for null.
     */
    private PageAuditMasterPanelView view;
    /**
     * Kept in registration order; the same listener can be added twice, and remove drops only its
     * first occurrence.
     */
    private List<PageAuditResultChangedListener> resultChangedListeners = new ArrayList<PageAuditResultChangedListener>();

    /**
     * Guards refreshData against re-entry; the invalid-pages dialog and listener callbacks run
     * while a refresh is in progress. The flag is cleared when the refresh ends, even if an
     * exception escapes.
     */
    private boolean refreshing = false;

    private final static Logger logger = LoggerFactory.getLogger(PageAuditMasterPanelController.class);

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PageAuditMasterPanelView();
        // Each selection change in the group list notifies listeners, so dependents follow the
        // selected factor without a full refresh.
        view.getPageAuditGroupList().addListSelectionListener(e -> {
            notifyListeners();
        });
        return view;
    }

    @Override
    protected void refreshData() {
        if (!refreshing) {
            refreshing = true;
            try {
            WebsiteAuditorPage page = getAuditPage();
            List<Page> invalidPages = collectInvalidPages(page);
            if (!invalidPages.isEmpty()) {
                // Opened only when at least one competitor page is invalid; the refresh carries on
                // after show returns.
                SingleOperationDialogController singleOperationDialogController = createDialog(SingleOperationDialogController.class);
                singleOperationDialogController.show(new InvalidPagesOperation(invalidPages));
            }
            // Built once per refresh; the list data, the status counters and the optimization rate
            // are all derived from this same map.
            Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> auditResultsMap = buildAuditResultMap(getAuditProject(), page);
            view.getPageAuditGroupList().setData(auditResultsMap);
            // Listeners are notified after setData, so they read the new list contents rather than
            // the previous ones.
            notifyListeners();
            UiUtil.requestFocus(view.getPageAuditGroupList());
            // Each label shows the sum of result values for its own status, not the number of
            // factors, as computed in countResultsByStatus.
            for (AuditStatusTypeLabel label : view.getAuditStatusLabels()) {
                label.setText(String.valueOf(countResultsByStatus(label.getAuditStatusType(), auditResultsMap)));
            }

            Double optimizationRate;
            // Only a ParserException is caught here; -1 is then stored on the page and shown in
            // the view in place of a rate. Any other exception propagates, and the finally block
            // still clears the flag.
            try {
                optimizationRate = calculateOptimizationRate(page, auditResultsMap);
            } catch (ParserException e) {
                logger.error("", e);
                optimizationRate = -1d;
            }
            page.setOptimizationRate(optimizationRate);
            view.setOptimizationRate(optimizationRate);
            } finally {
                refreshing = false;
            }
        }
    }

    /**
     * The returned rate is delegated to PageOptimizationUtil, using the page together with its
     * target keywords and competitors; any ParserException it throws is handled by refreshData.
     */
    private static double calculateOptimizationRate(WebsiteAuditorPage page, Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> auditResultsMap) throws ParserException {
        Map<PageAuditFactorType, PageAuditResult> factorTypeAuditResultMap = new HashMap<>();

        for (Map<PageAuditFactorCategory, List<PageAuditResultView>> auditFactorCategoryListMap : auditResultsMap.values()) {
            for (List<PageAuditResultView> auditFactorTypePageAuditResultMap : auditFactorCategoryListMap.values()) {
                for (PageAuditResultView entry : auditFactorTypePageAuditResultMap) {
                    factorTypeAuditResultMap.put(entry.getPageAuditFactorType(), entry.getAuditResult());
                }
            }
        }


        return PageOptimizationUtil.getOptimizationRate(page, page.getTargetKeywordsList(), page.getCompetitors());
    }

    /**
     * Collects every competitor page of the page's important keywords that reports isValid()
     * false (the page itself is no Page and has no validity of its own). Duplicates are kept if
     * the same competitor page is listed under several keywords.
     */
    private List<Page> collectInvalidPages(WebsiteAuditorPage page) {
        List<Page> invalidPages = new ArrayList<>();

        for (ImportantKeyword pageKeyword : page.getImportantKeywords()) {
            for (CompetitorPage entry : pageKeyword.getCompetitorsPages()) {
                if (!entry.isValid()) {
                    invalidPages.add(entry);
                }
            }
        }
        return invalidPages;
    }

    /**
     * Adds getResultValue of every result whose status is the same enum constant. For example,
     * ERROR results with values 3 and 1 give 4 for the ERROR label. An empty map gives 0.
     */
    private int countResultsByStatus(AuditStatusType auditStatus, Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> auditResultsMap) {
        int number = 0;
        for (Map<PageAuditFactorCategory, List<PageAuditResultView>> map : auditResultsMap.values()) {
            for (List<PageAuditResultView> resultViews : map.values()) {
                for (PageAuditResultView resultView : resultViews) {
                    PageAuditResult result = resultView.getAuditResult();
                    if (result.getAuditStatusType() == auditStatus) {
                        number += result.getResultValue();
                    }
                }
            }
        }
        return number;
    }

    /**
     * Casts the list's selected value, so a selected value that is not an IAuditResultView throws
     * ClassCastException.
     */
    public IAuditResultView getSelectedAudiResultView() {
        return (IAuditResultView) view.getPageAuditGroupList().getSelectedValue();
    }

    /**
     * Walks PageAuditFactorType.values() in declaration order and skips unsupported types. A type
     * with a non-null depend factor is included only when the project's used search-engine factor
     * list contains that factor; a null depend factor means it is always included. The
     * LinkedHashMap keeps sections in first-seen order, so enum order decides display order.
     */
    private Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> buildAuditResultMap(WebsiteAuditorProject project, WebsiteAuditorPage page) {

        Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> auditResultsMap = new LinkedHashMap<>();
        final List<SearchEngineFactorType<?>> useFactorList = project.getUseSearchEngineFactorList().getList();
        // The project service comes from ProjectServiceProvider and is cast to
        // WebsiteAuditorProjectService; any other service type throws ClassCastException here.
        PageAuditFactorsModelFactory factory = new PageAuditFactorsModelFactory((WebsiteAuditorProjectService) ((ProjectServiceProvider) getProvider(ProjectServiceProvider.class)).getProjectService());
        for (PageAuditFactorType teamFactorType : PageAuditFactorType.values()) {
            if (teamFactorType.isSupported()) {
                SearchEngineFactorType dependType = teamFactorType.getDependFactorType();
                if (dependType != null && !useFactorList.contains(dependType)) continue;
                PageAuditResultView resultView = createPageAuditResultView(factory, page, teamFactorType);
                addResultView(auditResultsMap, teamFactorType, resultView);
            }
        }
        return auditResultsMap;
    }

    /**
     * Wraps any exception from the factory in IllegalStateException. As a result, one failing
     * factor aborts the whole buildAuditResultMap and the refresh around it.
     */
    public static PageAuditResultView createPageAuditResultView(PageAuditFactorsModelFactory factory, WebsiteAuditorPage page, PageAuditFactorType teamFactorType) {
        try {
            return factory.createPageAuditResultView(teamFactorType, page);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private WebsiteAuditorPage getAuditPage() {
        return ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();
    }

    private WebsiteAuditorProject getAuditProject() {
        return (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
    }

    /**
     * Places the view under the section of its factor type's category, creating the inner map and
     * list the first time either is needed. Two types in the same category end up in one list, in
     * call order.
     */
    private void addResultView(Map<PageAuditFactorSection, Map<PageAuditFactorCategory, List<PageAuditResultView>>> auditResultsMap,
                               PageAuditFactorType teamFactorType,
                               PageAuditResultView resultView) {
        final PageAuditFactorCategory auditFactorCategory = teamFactorType.getFactorCategory();
        final PageAuditFactorSection auditFactorSection = auditFactorCategory.getFactorSection();
        Map<PageAuditFactorCategory, List<PageAuditResultView>> auditFactorTypePageAuditResultMap = auditResultsMap.get(auditFactorSection);
        if (auditFactorTypePageAuditResultMap == null) {
            auditFactorTypePageAuditResultMap = new LinkedHashMap<>();
            auditResultsMap.put(auditFactorSection, auditFactorTypePageAuditResultMap);
        }
        List<PageAuditResultView> auditResultViewList = auditFactorTypePageAuditResultMap.get(auditFactorCategory);
        if (auditResultViewList == null) {
            auditResultViewList = new ArrayList<>();
            auditFactorTypePageAuditResultMap.put(auditFactorCategory, auditResultViewList);
        }
        auditResultViewList.add(resultView);
    }

    /**
     * Iterates the list directly, so a listener must not add or remove listeners from inside
     * changed().
     */
    private void notifyListeners() {
        for (PageAuditResultChangedListener l : resultChangedListeners) {
            l.changed();
        }
    }

    public void addPageAuditResultChangedListener(PageAuditResultChangedListener l) {
        resultChangedListeners.add(l);
    }

    public void removePageAuditResultChangedListener(PageAuditResultChangedListener l) {
        resultChangedListeners.remove(l);
    }

    /**
     * Empties the list's data but keeps the view and the registered listeners.
     */
    @Override
    protected void released() {
        if (view != null) {
            view.getPageAuditGroupList().setData(Collections.emptyMap());
        }
    }
}
