/*
 * Drives the competitor-selection panel. refreshData fills the view with the page's target
 * keywords, all of its competitors and a resolved search engine. A table-model listener re-checks
 * the selection after every edit and shows at most one warning. Close calls cancel on the window
 * controller and Save calls finish. collectData writes the chosen competitor ids back, then runs
 * the recommended-keyword and optimization-rate calculations in a progress dialog and stores both
 * results for the page URL. Services and the page are looked up again through providers on every
 * call rather than kept in fields.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.controller;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.pageaudit.competitors.view.SelectCompetitorsPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorApplicationParametersService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.AnalyzeKeywordsService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.pageanalysis.CalculateOptimizationRateOperation;
import com.calnobex.websiteauditor.util.pageanalysis.CalculateRecommendedKeywordsOperation;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class SelectCompetitorsPanelController extends PanelController {

  private SelectCompetitorsPanelView view;

  protected LocalizedPanel createView() {
    view = new SelectCompetitorsPanelView(this);

    view.addSelectFirstNActionListener(e -> view.selectFirstNCompetitors());
    view.addSelectNoneActionListener(e -> view.deselectAllCompetitors());
    view.addCloseActionListener(e -> {
      // The cast assumes the enclosing window controller is an UndecoratedDialogController, such
      // as SelectCompetitorsDialogController; any other type throws ClassCastException.
      UndecoratedDialogController controller = (UndecoratedDialogController) getWindowController();
      controller.cancel();
    });
    view.addSaveActionListener(e -> {
      UndecoratedDialogController controller = (UndecoratedDialogController) getWindowController();
      controller.finish();
    });

    // The checks run in a fixed order, and the first one that fails shows its warning and returns.
    // Only 5 to 10 selections, inclusive, reach the keyword check. For example, 3 selected shows
    // the too-few warning, 12 shows too-many, and 7 that leave one target keyword unmatched show
    // the not-covered warning.
    view.addTableModelListener(e -> {
      List<ICompetitor> selectedCompetitors = view.getSelectedCompetitors();

      if (selectedCompetitors.isEmpty()) {
        view.showZeroCompetitorsWarning();
        return;
      }

      if (selectedCompetitors.size() < 5) {
        view.showTooFewCompetitorsWarning();
        return;
      }
      if (selectedCompetitors.size() > 10) {
        view.showTooManyCompetitorsWarning();
        return;
      }

      // Target keywords are fetched again on each table event, not cached from refreshData.
      List<String> targetKeywords = getKeywordsService().getTargetKeyword();
      List<String> uncoveredKeywords = findUncoveredKeywords(targetKeywords, selectedCompetitors);

      if (!uncoveredKeywords.isEmpty()) {
        view.showNotCoveredKeywordsWarning(targetKeywords.size(), uncoveredKeywords);
        return;
      }

      view.hideAllWarnings();
    });

    return view;
  }

  protected void initController() throws Exception {

  }

  protected void refreshData() throws Exception {
    WebsiteAuditorPage page = getPage();
    PageAnalysisService pageAnalysisService = getPageAnalysisService();

    AnalyzeKeywordsService keywordsService = getKeywordsService();

    // The engine is chosen per page URL and may be replaced, or become null, in
    // resolveSearchEngine.
    SearchEngineType searchEngineType = pageAnalysisService.getPageAnalysisSearchEngine(page.getUrl());

    view.setData(keywordsService.getTargetKeyword(),
            keywordsService.getAllCompetitors(),
            resolveSearchEngine(searchEngineType));
  }

  /**
   * Returns null when the engine's country is unsupported. Otherwise it builds an acceptor for
   * direct Google in that country, picking the mobile or desktop variant to match the major type.
   * It returns the input if that acceptor accepts it, and otherwise the first supported engine the
   * acceptor matches. The assert expects exactly one match, but it only runs with assertions
   * enabled; without them an empty list yields null.
   */
  @Nullable
  private static SearchEngineType resolveSearchEngine(SearchEngineType type) {
    if (!RankingKeywordsSuggesterSettings.isSupportedCountryId(type)) {
      return null;
    }
    SearchEngineAcceptor countryGroupedAcceptor = SearchEngineAcceptor.getCountryGroupedAcceptor(type.getCountryId(),
            type.getMajorType().getMajorType().isMobile() ? SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE_MOBILE : SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE);
    if (countryGroupedAcceptor.accept(type)) {
      return type;
    }
    List<SearchEngineType> supportedSearchEngineTypes = SearchEngineListImpl.getInstance().getSupportedSearchEngineTypes(countryGroupedAcceptor);
    assert supportedSearchEngineTypes.size() == 1;
    return supportedSearchEngineTypes.isEmpty() ? null : supportedSearchEngineTypes.get(0);
  }

  protected void collectData() {
    AnalyzeKeywordsService keywordsService = getKeywordsService();
    // Only ids are stored, in the view's selection order.
    keywordsService.setSelectedCompetitors(view.getSelectedCompetitors().stream()
            .map(ICompetitor::getId)
            .collect(Collectors.toList()));

    WebsiteAuditorPage page = getPage();
    UnicodeURL url = page.getUrl();
    PageAnalysisService pageAnalysisService = getPageAnalysisService();

    // Custom variables for the page are cleared before the new results are calculated.
    pageAnalysisService.clearCustomVariables(page.getPageUrl());

    // Both calculations are sub-operations of one composite, so a single progress dialog runs them
    // together.
    ConcurrentCompositeOperation mainOperation = new ConcurrentCompositeOperation(IStringKey.EMPTY);
    List<String> stopWords = getParametersService().getStopWords();
    List<String> targetKeywords = keywordsService.getTargetKeyword();
    CalculateRecommendedKeywordsOperation recommendedKeywordsOperation = new CalculateRecommendedKeywordsOperation(stopWords,
            targetKeywords,
            page::getCompetitors);
    mainOperation.addSubOperation(recommendedKeywordsOperation);

    CalculateOptimizationRateOperation optimizationRateOperation = new CalculateOptimizationRateOperation(targetKeywords,
            Suppliers.ofInstance(page),
            page::getCompetitors);

    mainOperation.addSubOperation(optimizationRateOperation);

    createDialog(SingleOperationDialogController.class).show(mainOperation);

    // The operations' results are read only after show has returned.
    pageAnalysisService.refreshPeopleAlsoAsk(url);

    pageAnalysisService.setRecommendedKeywords(url, recommendedKeywordsOperation.getRecommendedKeywords());
    pageAnalysisService.setOptimizationRate(url, optimizationRateOperation.getOptimizationRate());
  }

  @Override
  protected void released() {
    // The view is cleared when this controller is released.
    view.clear();
  }

  /**
   * Computes a set difference with exact string matching: each competitor's keywords are removed
   * from the targets. For example, targets [a, b, c] with competitors {a} and {b} give [c]. An
   * empty competitor list returns every target. Duplicate targets collapse to one, and the HashSet
   * gives no ordering.
   */
  private List<String> findUncoveredKeywords(List<String> targetKeywords, List<ICompetitor> competitors) {
    Set<String> notCovered = new HashSet<>(targetKeywords);

    for (ICompetitor competitor : competitors) {
      notCovered.removeAll(competitor.getKeywords());
    }

    return new ArrayList<>(notCovered);
  }

  private AnalyzeKeywordsService getKeywordsService() {
    WebsiteAuditorPage page = getPage();
    // The keyword service is resolved for the page URL on each call.
    return getPageAnalysisService().getAnalyzeKeywordsService(page.getPageUrl());
  }

  private PageAnalysisService getPageAnalysisService() {
    // This assumes the project service is a WebsiteAuditorProjectService; any other type throws
    // ClassCastException.
    return ((WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getPageAnalysisService();
  }

  private WebsiteAuditorPage getPage() {
    return getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
  }

  private WebsiteAuditorApplicationParametersService getParametersService() {
    // This assumes the application controller is a SiteScanApplicationController.
    return ((SiteScanApplicationController) getApplicationController()).getParametersService();
  }
}
