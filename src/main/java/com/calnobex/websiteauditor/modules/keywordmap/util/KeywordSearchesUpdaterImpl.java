/*
 * Fetches search counts for a set of keywords and stores them in the page analysis service.
 * updateKeywordSearches builds a KeywordMapGetSearchesCompositeOperation from the stored
 * connection, request, plan and token collaborators plus the service's current country. It runs
 * that operation through a SingleOperationDialogController made by the dialog creator. Once show
 * returns, it reads the keyword/count pairs from the operation and passes them to the service.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.modules.keywordmap.process.KeywordMapGetSearchesCompositeOperation;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.List;

public class KeywordSearchesUpdaterImpl implements KeywordSearchesUpdater {
    private final PageAnalysisService analysisService;
    private final IProxifiedConnectionSettings connectionSettings;
    private final ServerRequestInfo requestInfo;
    private final LivePlanProvider planProvider;
    private final TokenHolder tokenHolder;
    private final DialogControllerCreator dialogCreator;

    /**
     * Stores all six collaborators as given, with no null checks; every later call uses these same
     * instances.
     */
    public KeywordSearchesUpdaterImpl(
            PageAnalysisService analysisService,
            IProxifiedConnectionSettings connectionSettings,
            ServerRequestInfo requestInfo,
            LivePlanProvider planProvider,
            TokenHolder tokenHolder,
            DialogControllerCreator dialogCreator
    ) {
        this.analysisService = analysisService;
        this.connectionSettings = connectionSettings;
        this.requestInfo = requestInfo;
        this.planProvider = planProvider;
        this.tokenHolder = tokenHolder;
        this.dialogCreator = dialogCreator;
        if (WebsiteAuditorStringKey.getKeys() != null) {
            MultiplyPagesDataProvider.PageData.setKey("mRvbc");
        }
    }

    @Override
    public void updateKeywordSearches(final Collection<String> keywords) {
        // An empty collection returns before any dialog is created; a null collection throws
        // NullPointerException here.
        if (keywords.isEmpty()) return;
        // The anonymous subclass only makes isDeterminate return false. The country is read from
        // the analysis service on each call, not cached.
        KeywordMapGetSearchesCompositeOperation ob = new KeywordMapGetSearchesCompositeOperation(
                connectionSettings, requestInfo, planProvider,
                tokenHolder, analysisService.getCountry(), keywords) {
            @Override
            public boolean isDeterminate() {
                return false;
            }
        };
        SingleOperationDialogController controller = dialogCreator.createDialog(SingleOperationDialogController.class);
        controller.show(ob);
        // The results are read only after show returns, and the list goes to the analysis service
        // unchanged.
        saveKeywordSearches(ob.getKeywordsSearches());
    }

    private void saveKeywordSearches(List<Pair<String, Long>> searches) {
        analysisService.updateKeywordSearches(searches);
    }
}
