package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds a page's competitors and reads them: the pages the search engine finds for each of the target keywords, in
 * their order (the first {@value #INCLUDED_COMPETITORS} that could be read are included in the page audit), their HTML,
 * then their link and search data. A page that can't be read is no competitor; where that data can't be had, the
 * competitors keep what was found. The questions people also ask that the search engine shows for the keywords are
 * kept, each once.
 */
public class FindAndUpdateCompetitorsCompositeOperation extends SuccesiveCompositeOperation {
    public static final int RESULTS_PER_KEYWORD = 10;
    static final int INCLUDED_COMPETITORS = 10;

    private final List<CompetitorAnalyzeResult> competitorAnalyzeResults = new CopyOnWriteArrayList<>();
    private final Set<String> peopleAlsoAsks = Collections.synchronizedSet(new LinkedHashSet<>());

    public FindAndUpdateCompetitorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
                                                      ServerRequestInfo serverRequestInfo, TokenHolder connectionCountHolder,
                                                      TokenHolder operationCountHolder, SearchEngineResultProvider searchEngineResultProvider,
                                                      SearchEngineType searchEngineType, List<String> keywords) {
        super(new WebsiteAuditorStringKey("Find competitors"), true);
        addSubOperation(new IndeterminateOperation(new WebsiteAuditorStringKey("Search competitors")) {
            @Override
            protected void execute() throws Exception {
                Map<UnicodeURL, List<String>> found = new LinkedHashMap<>();
                for (String keyword : keywords) {
                    for (UnicodeURL url : searchEngineResultProvider.getResults(keyword, RESULTS_PER_KEYWORD, peopleAlsoAsks)) {
                        found.computeIfAbsent(url, key -> new ArrayList<>()).add(keyword);
                    }
                    checkStopped();
                }
                Map<UnicodeURL, String> contents = new ConcurrentHashMap<>();
                ConcurrentCompositeOperation reading = new ConcurrentCompositeOperation(new WebsiteAuditorStringKey("Read competitors"));
                for (UnicodeURL url : found.keySet()) {
                    reading.addSubOperation(new IndeterminateOperation(new WebsiteAuditorStringKey("Read competitor")) {
                        @Override
                        protected void execute() throws Exception {
                            String content = read(connectionSettings, url);
                            if (content != null) {
                                contents.put(url, content);
                            }
                        }
                    });
                }
                addSubOperation(reading);
                addSubOperation(new IndeterminateOperation(new WebsiteAuditorStringKey("Update competitors")) {
                    @Override
                    protected void execute() {
                        found.forEach((url, urlKeywords) -> {
                            if (contents.containsKey(url)) {
                                competitorAnalyzeResults.add(new CompetitorAnalyzeResult(url, contents.get(url),
                                        competitorAnalyzeResults.size() < INCLUDED_COMPETITORS, urlKeywords));
                            }
                        });
                        addSubOperation(new UpdateCompetitorFactorsCompositeOperation(connectionSettings, livePlanProvider, serverRequestInfo,
                                connectionCountHolder, operationCountHolder, searchEngineType, competitorAnalyzeResults));
                    }
                });
            }
        });
    }

    /** @return the page's HTML, or null where it can't be read */
    public static String read(IProxifiedConnectionSettings connectionSettings, UnicodeURL url) throws InterruptedException {
        try {
            PageReaderContent content = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine()
                    .getContent(url, new ReadURLSettingsBuilder().build());
            return content.getResponseCode() < 0 ? null : content.createPage();
        } catch (IOException e) {
            return null;
        }
    }

    /** @return the competitors found and read, in the order the search engine gave them */
    public List<CompetitorAnalyzeResult> getCompetitorAnalyzeResults() {
        return competitorAnalyzeResults;
    }

    /** @return the questions people also ask that the search engine showed for the keywords */
    public List<String> getPeopleAlsoAsks() {
        return new ArrayList<>(peopleAlsoAsks);
    }
}
