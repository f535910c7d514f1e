package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.RebuildWebsiteAuditorPageTask;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The page rebuild that the build wizard's progress step runs: its counts go to the step's panel, which shows them
 * on the last step (competitor pages found, keywords checked).
 */
class RebuildPageTask extends RebuildWebsiteAuditorPageTask {
    private static final AtomicInteger TASK_COUNT = new AtomicInteger();

    private final WebsiteAuditorProgressPanelController controller;
    private final WebsiteAuditorPage page;

    RebuildPageTask(WebsiteAuditorProgressPanelController controller, WebsiteAuditorPage page, IProxifiedConnectionSettings connectionSettings,
                    SearchEngineHumanEmulationStrategy humanEmulationStrategy, ISearchEngineSettings settings,
                    List<SearchEngineFactorType<? extends Comparable>> factors, Collection<String> keywords) {
        super(page, connectionSettings, humanEmulationStrategy, settings, factors, keywords,
                WebsiteAuditorProgressPanelController.getSearchEngineManager(controller), WebsiteAuditorProgressPanelController.getUpdateMode(controller));
        this.controller = controller;
        this.page = page;
    }

    /** The page was reached: no longer "not loaded", with the competitors found so far. */
    @Override
    protected void onRedirectChecked(int competitorsFound) {
        WebsiteAuditorProgressPanelController.setCompleteTasks(controller, competitorsFound);
    }

    @Override
    protected void onRebuildStep(int competitorsFound) {
        WebsiteAuditorProgressPanelController.addCompleteTasks(controller, competitorsFound);
    }

    @Override
    protected void onProgress(int keywordsChecked) {
        WebsiteAuditorProgressPanelController.setCheckedTasks(controller, keywordsChecked);
    }

    /** The page's audit now stands for the search engine it was rebuilt against. */
    @Override
    protected void onRebuildComplete() {
        page.setAnalyzeSearchEngine(getSearchEngineType());
    }

    @Override
    protected int computeTaskIndex() {
        return TASK_COUNT.incrementAndGet();
    }
}
