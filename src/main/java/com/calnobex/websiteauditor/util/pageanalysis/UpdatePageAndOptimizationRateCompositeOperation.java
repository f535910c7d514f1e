/*
 * Re-audits one page against a competitor list supplied by the caller, with no competitor search,
 * and produces its optimization rate and recommended keywords. It first runs the page update
 * operation. Then a sequential group computes the page's data, rates the page against the given
 * competitors and calculates recommended keywords. The calculation steps read the page result held
 * by the page operation through inner classes and the createAuditPage helper.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Suppliers;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class UpdatePageAndOptimizationRateCompositeOperation extends SuccesiveCompositeOperation implements OperationStatisticProvider<OperationStatistic> {

    /**
     * Its PageAnalyzeResult is read by both calculation steps, createAuditPage and the getters.
     */
    private final UpdatePageCompositeOperation pageOperation;
    /**
     * Kept so that getRecommendedKeywords can expose this step's output.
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
                        mask = 55;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (22 ^ mask));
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

    public UpdatePageAndOptimizationRateCompositeOperation(IProxifiedConnectionSettings simpleConnectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
                                                           IFactorSettings factorSettings, CrawlerContext crawlerContext,
                                                           UnicodeURL url, List<IAuditPage> competitors, List<String> keywords, List<String> recommendedKeywords,
                                                           Supplier<Set<UnicodeURL>> internalLinks,
                                                           Collection<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        super(new WebsiteAuditorStringKey(OPERATION_KEYS[1]), true);
        pageOperation = new UpdatePageCompositeOperation(simpleConnectionSettings, livePlanProvider, searchEngineManager, factorSettings, crawlerContext, url, internalLinks, searchEngineFactorTypes);
        // The page update is added directly, without a concurrent group, because there is no
        // competitor search to run beside it.
        addSubOperation(pageOperation);
        // Page data must be on the page result before the rate step builds its AuditPage, so the
        // page data step is added first.
        SuccesiveCompositeOperation pageDataOperation = new SuccesiveCompositeOperation(new WebsiteAuditorStringKey(OPERATION_KEYS[0]));
        pageDataOperation.addSubOperation(new OptimizationPageDataOperation(url, keywords));
        pageDataOperation.addSubOperation(new PageOptimizationRateOperation(url, keywords, competitors));
        // Suppliers.ofInstance returns the same caller-supplied list on every call. The
        // competitors are used as given, and their page data is not recalculated here.
        recommendedKeywordsOperation = new CalculateRecommendedKeywordsOperation(recommendedKeywords, keywords, Suppliers.ofInstance(competitors));
        pageDataOperation.addSubOperation(recommendedKeywordsOperation);
        addSubOperation(pageDataOperation);
    }

    @NotNull
    private IAuditPage createAuditPage(UnicodeURL url) {
        PageAnalyzeResult pageAnalyzeResult = pageOperation.getPageAnalyzeResult();
        return new AuditPage(url, pageAnalyzeResult.getContent(), pageAnalyzeResult.getPageData());
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        return OperationStatistic.EMPTY;
    }

    @NotNull
    public PageAnalyzeResult getPageAnalyzeResult() {
        return pageOperation.getPageAnalyzeResult();
    }

    /**
     * Delegates to the page operation, as do the other getters.
     */
    public CrawlerRootOperation getCrawlerRootOperation() {
        return pageOperation.getCrawlerRootOperation();
    }

    public List<String> getRecommendedKeywords() {
        return recommendedKeywordsOperation.getRecommendedKeywords();
    }

    /**
     * Computes page data only for the audited page, since the caller's competitor pages already
     * carry their own.
     */
    private class OptimizationPageDataOperation extends IndeterminateOperation {

        private final UnicodeURL url;
        private final List<String> keywords;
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
                        mask = 67;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 52;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 116;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (76 ^ mask));
                position++;
            }
            OPERATION_KEY = new String(chars).intern();
        }

        private OptimizationPageDataOperation(UnicodeURL url, List<String> keywords) {
            super(new WebsiteAuditorStringKey(OPERATION_KEY));
            this.url = url;
            this.keywords = keywords;
            calculator = PageDataCalculator.getInstance();
        }

        @Override
        protected void execute() throws Exception {
            PageAnalyzeResult pageResult = pageOperation.getPageAnalyzeResult();
            pageResult.setPageData(calculator.calculate(url, pageResult.getContent(), keywords));
        }
    }

    /**
     * Reuses the generic rate calculation and then copies its result onto the page result.
     */
    private class PageOptimizationRateOperation extends CalculateOptimizationRateOperation {

        PageOptimizationRateOperation(UnicodeURL url, List<String> keywords, List<IAuditPage> competitors) {
            // The lambda delays createAuditPage until the parent asks for the page, which comes
            // after the page update and page data steps.
            super(keywords, () -> createAuditPage(url), Suppliers.ofInstance(competitors));
        }

        @Override
        protected void execute() throws Exception {
            // The parent computes the rate. Without the next line the value would stay only on
            // this operation, and getPageAnalyzeResult callers would not see it.
            super.execute();
            pageOperation.getPageAnalyzeResult().setOptimizationRate(getOptimizationRate());
        }
    }
}
