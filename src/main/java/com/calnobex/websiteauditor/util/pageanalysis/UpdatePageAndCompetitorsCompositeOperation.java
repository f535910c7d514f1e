/*
 * Audits one page together with competitors found through a search engine, then scores the page
 * and each competitor and suggests keywords. It runs two stages in sequence. First, a concurrent
 * group updates the page itself and finds and updates competitors for the keywords. Second, a
 * sequential group computes page data for every page, then optimization rates, then recommended
 * keywords. The calculation steps are inner classes that read the results held by the two
 * first-stage operations. The getters expose the results held by those sub-operations.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class UpdatePageAndCompetitorsCompositeOperation extends SuccesiveCompositeOperation implements OperationStatisticProvider<OperationStatistic> {

    /**
     * Held as a field because the calculation steps, the included-pages supplier and several
     * getters all read its PageAnalyzeResult.
     */
    private final UpdatePageCompositeOperation pageOperation;
    /**
     * Its competitor result list is shared by both calculation steps, getIncludedAuditPages and
     * the getters, so all of them see the same result objects.
     */
    private final FindAndUpdateCompetitorsCompositeOperation competitorOperation;
    /**
     * Kept so that getRecommendedKeywords can read the keywords this step produced.
     */
    private final CalculateRecommendedKeywordsOperation recommendedKeywordsOperation;
    private static final String[] OPERATION_KEYS;

    // decodes the operation name keys, stored as length-prefixed encoded chunks
    static {
        String[] keys = new String[2];
        int keyIndex = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 29;
        int offset = -1;
        while (offset + 1 < encodedLength) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 57;
                        break;
                    default:
                        mask = 94;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (28 ^ mask));
                position++;
            } while (position < chars.length);
            keys[keyIndex++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        OPERATION_KEYS = keys;
    }

    public UpdatePageAndCompetitorsCompositeOperation(
            IProxifiedConnectionSettings simpleConnectionSettings,
            IProxifiedConnectionSettings competitorsConnectionSettings,
            LivePlanProvider livePlanProvider,
            ServerRequestInfo serverRequestInfo,
            SearchEngineManager searchEngineManager,
            IFactorSettings factorSettings,
            TokenHolder connectionCountHolder,
            TokenHolder operationCountHolder,
            SearchEngineResultProvider searchEngineResultProvider,
            CrawlerContext crawlerContext,
            UnicodeURL url, SearchEngineType searchEngineType, List<String> keywords, List<String> recommendedKeywords,
            Supplier<Set<UnicodeURL>> internalLinks,
            Collection<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        super(new WebsiteAuditorStringKey(OPERATION_KEYS[1]), true);
        // The page update and the competitor search do not read each other's results, so they
        // share a concurrent group. That group is added first to this successive operation, ahead
        // of the calculation group that needs both results.
        ConcurrentCompositeOperation compositeOperation = new ConcurrentCompositeOperation(new WebsiteAuditorStringKey(OPERATION_KEYS[0]));
        pageOperation = new UpdatePageCompositeOperation(simpleConnectionSettings, livePlanProvider, searchEngineManager, factorSettings, crawlerContext, url, internalLinks, searchEngineFactorTypes);
        compositeOperation.addSubOperation(pageOperation);
        competitorOperation = new FindAndUpdateCompetitorsCompositeOperation(competitorsConnectionSettings, livePlanProvider, serverRequestInfo, connectionCountHolder, operationCountHolder, searchEngineResultProvider, searchEngineType, keywords);
        compositeOperation.addSubOperation(competitorOperation);
        addSubOperation(compositeOperation);

        // The order of the three steps matters. Page data must be set on every result before the
        // optimization rates read getPageData, and recommended keywords are added last.
        SuccesiveCompositeOperation pageDataOperation = new SuccesiveCompositeOperation(new WebsiteAuditorStringKey(OPERATION_KEYS[0]));
        pageDataOperation.addSubOperation(new CalculatePageDataOperation(url, keywords));
        pageDataOperation.addSubOperation(new CalculateOptimizationRatesOperation(url, keywords));
        // A method reference is passed rather than a list, so the included competitors are
        // collected each time the supplier is called, not when this constructor runs.
        recommendedKeywordsOperation = new CalculateRecommendedKeywordsOperation(recommendedKeywords, keywords, this::getIncludedAuditPages);
        pageDataOperation.addSubOperation(recommendedKeywordsOperation);
        addSubOperation(pageDataOperation);
    }

    @NotNull
    private List<IAuditPage> getIncludedAuditPages() {
        return competitorOperation.getCompetitorAnalyzeResults()
                .stream()
                .filter(CompetitorAnalyzeResult::isInclude)
                .map(competitor -> new AuditPage(competitor.getUrl(), competitor.getContent(), competitor.getPageData()))
                .collect(Collectors.toList());
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        return OperationStatistic.EMPTY;
    }

    @NotNull
    public CrawlerRootOperation getCrawlerRootOperation() {
        return pageOperation.getCrawlerRootOperation();
    }

    @NotNull
    public PageAnalyzeResult getPageResult() {
        return pageOperation.getPageAnalyzeResult();
    }

    @NotNull
    public List<CompetitorAnalyzeResult> getCompetitorResults() {
        return competitorOperation.getCompetitorAnalyzeResults();
    }

    /**
     * Comes from the competitor search; unlike the other getters it carries no NotNull annotation.
     */
    public List<String> getPeopleAlsoAsk() {
        return competitorOperation.getPeopleAlsoAsks();
    }

    @NotNull
    public List<String> getRecommendedKeywords() {
        return recommendedKeywordsOperation.getRecommendedKeywords();
    }

    /**
     * Declared as an inner class so that it can reach the outer pageOperation and
     * competitorOperation fields.
     */
    private class CalculatePageDataOperation extends IndeterminateOperation {

        private final UnicodeURL url;
        private final List<String> keywords;
        /**
         * The calculator is looked up once through getInstance and reused for every page in
         * execute.
         */
        private final PageDataCalculator calculator;
        private static final String OPERATION_KEY;

        // decodes the operation name key
        static {
            char[] chars = "".toCharArray();
            int position = 0;
            while (position < chars.length) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 15;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (6 ^ mask));
                position++;
            }
            OPERATION_KEY = new String(chars).intern();
        }

        private CalculatePageDataOperation(UnicodeURL url, List<String> keywords) {
            super(new WebsiteAuditorStringKey(OPERATION_KEY));
            this.url = url;
            this.keywords = keywords;
            calculator = PageDataCalculator.getInstance();
        }

        @Override
        protected void execute() throws Exception {
            // Page data is computed for the main page and for every competitor, including those
            // not marked as included, all with the same keyword list, because the next step rates
            // every competitor.
            PageAnalyzeResult pageResult = pageOperation.getPageAnalyzeResult();
            pageResult.setPageData(calculator.calculate(url, pageResult.getContent(), keywords));
            for (CompetitorAnalyzeResult competitor : competitorOperation.getCompetitorAnalyzeResults()) {
                competitor.setPageData(calculator.calculate(competitor.getUrl(), competitor.getContent(), keywords));
            }
        }
    }

    private class CalculateOptimizationRatesOperation extends IndeterminateOperation {

        private final UnicodeURL url;
        private final List<String> keywords;
        private static final String OPERATION_KEY;

        // decodes the operation name key
        static {
            char[] chars = "".toCharArray();
            int position = 0;
            while (position < chars.length) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 111;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 5;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (19 ^ mask));
                position++;
            }
            OPERATION_KEY = new String(chars).intern();
        }

        private CalculateOptimizationRatesOperation(UnicodeURL url, List<String> keywords) {
            super(new WebsiteAuditorStringKey(OPERATION_KEY));
            this.url = url;
            this.keywords = keywords;
        }

        @Override
        protected void execute() throws Exception {
            // Each competitor is rated against the other competitors, and the main page is rated
            // only against included ones. Both ratings rely on the page data set by the previous
            // step.
            List<CompetitorAnalyzeResult> analyzeResults = competitorOperation.getCompetitorAnalyzeResults();
            // The AuditPage wrappers for all competitors are built once and then filtered for each
            // competitor in turn.
            List<IAuditPage> auditPages = analyzeResults.stream()
                    .map(result -> new AuditPage(result.getUrl(), result.getContent(), result.getPageData()))
                    .collect(Collectors.toList());

            for (CompetitorAnalyzeResult result : analyzeResults) {
                // This drops every page whose URL equals the current competitor's, so duplicates
                // of the same URL are dropped too. For example, with 15 competitors of distinct
                // URLs, each is rated against the other 14, whether they are included or not.
                List<IAuditPage> resultAuditPages = auditPages.stream()
                        .filter(auditPage -> !auditPage.getUrl().equals(result.getUrl()))
                        .collect(Collectors.toList());
                result.setOptimizationRate(PageOptimizationUtil.getOptimizationRate(new AuditPage(result.getUrl(), result.getContent(), result.getPageData()), keywords, resultAuditPages));
            }

            PageAnalyzeResult pageResult = pageOperation.getPageAnalyzeResult();
            IAuditPage auditPage = new AuditPage(url, pageResult.getContent(), pageResult.getPageData());
            // Only included competitors count as the main page's comparison set, and limit keeps
            // the first 10 in list order. For example, 15 results of which 12 are included gives
            // the first 10 included ones.
            List<IAuditPage> includedAuditPages = analyzeResults.stream()
                    .filter(CompetitorAnalyzeResult::isInclude)
                    .map(result -> new AuditPage(result.getUrl(), result.getContent(), result.getPageData()))
                    .limit(10)
                    .collect(Collectors.toList());

            // The rate is stored on the page result, where getPageResult callers read it.
            pageResult.setOptimizationRate(PageOptimizationUtil.getOptimizationRate(auditPage, keywords, includedAuditPages));
        }
    }
}
