/*
 * Answers every page-report widget service from one project page, its included competitors and the
 * report's target keywords. Page audit results are worked out per factor on first request and then
 * cached. The TF-IDF statistic over the page and its included competitors is computed on the first
 * call that needs it and then kept, so later changes to the page or its competitors are not seen
 * by this instance. Keyword counts are exact occurrences read from parsed page data. Methods fall
 * back to -1, 0, empty lists or NOT_YET_CHECKED where data, keywords or competitors are missing.
 */
package com.calnobex.websiteauditor.report.services.project;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.errorproof.UnexpectedExceptionHandlerFactory;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisByKeywordStatistic;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.htmlparser.tfidf.TfIdfModuleStatisticComputer;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditFactorsModelFactory;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.report.util.details.competitors.KeywordTableData;
import com.calnobex.websiteauditor.report.services.IKeywordUsageWidgetService;
import com.calnobex.websiteauditor.report.services.IOnPageOptimizationDetailsWidgetService;
import com.calnobex.websiteauditor.report.services.IPageAnalysisSummaryWidgetService;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;
import com.calnobex.websiteauditor.report.services.IKeywordsInSmthWidgetService;
import com.calnobex.websiteauditor.report.services.TfIdfScoreByPageElementsWidgetService;
import com.calnobex.websiteauditor.report.services.TfIdfScoreDetailsWidgetService;
import com.calnobex.websiteauditor.report.services.TfIdfWidgetService;
import com.calnobex.websiteauditor.report.services.to.AnalyzeKeyword;
import com.calnobex.websiteauditor.report.services.to.KeywordUsage;
import com.calnobex.websiteauditor.report.services.to.TfIdfElementScore;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The data of a page report, read from the project's page: its address, thumbnail and title, its optimization
 * rate, its page audit results, and its target keywords' use and TF-IDF against the page's competitors.
 */
public class PageAnalysisWidgetService implements IPageAnalysisSummaryWidgetService, IPageAuditFactorsSummaryWidgetService,
        IKeywordUsageWidgetService, TfIdfScoreByPageElementsWidgetService, TfIdfScoreDetailsWidgetService,
        IOnPageOptimizationDetailsWidgetService, TfIdfWidgetService, IKeywordsInSmthWidgetService {
    /** How many terms the TF-IDF widget shows at most. */
    private static final int MAX_TF_IDF_TERMS = 30;


    private final WebsiteAuditorProjectService projectService;
    private final IPage page;
    private final List<String> keywords;
    /**
     * Fixed when the service is created, so every widget sharing this instance shows the same
     * report date.
     */
    private final Date reportCreationDate = new Date();
    /**
     * Null until getStatistic first builds it; it is never reset after that.
     */
    private CompetitorAnalysisStatistic statistic;
    private final PageAuditFactorsModelFactory auditFactorsModelFactory;
    /**
     * Cache for getPagesAuditResult, keyed by factor; it holds fallback results as well.
     */
    private final Map<PageAuditFactorType, PageAuditResult> auditResults = new java.util.EnumMap<>(PageAuditFactorType.class);

    public PageAnalysisWidgetService(WebsiteAuditorProjectService projectService, IPage page, List<String> keywords) {
        this.projectService = projectService;
        this.page = page;
        // A null keyword list becomes empty, so the keyword methods then give empty lists, zero
        // counts and a TF-IDF score of -1.
        this.keywords = keywords == null ? Collections.emptyList() : keywords;
        this.auditFactorsModelFactory = new PageAuditFactorsModelFactory(projectService);
    }

    /** The factor's result for the page, worked out by the page audit (once per factor); not yet checked where it can't be. */
    @Override
    public PageAuditResult getPagesAuditResult(PageAuditFactorType factor) {
        // computeIfAbsent stores whatever the function returns, fallback included, so an
        // unsupported, unparsed or failing factor is not retried for this instance. Exceptions go
        // to the unexpected-exception handler instead of the caller.
        return auditResults.computeIfAbsent(factor, type -> {
            try {
                if (type.isSupported() && page.getPageData() != null) {
                    PageAuditResultView view = auditFactorsModelFactory.createPageAuditResultView(type, page);
                    if (view != null && view.getAuditResult() != null) {
                        return view.getAuditResult();
                    }
                }
            } catch (Exception e) {
                UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(e);
            }
            return new PageAuditResult(AuditStatusType.NOT_YET_CHECKED);
        });
    }

    @Override
    public BinaryFile getPageThumbnail() {
        return page.getThumbnail();
    }

    @Override
    public BinaryFile getMobileThumbnail() {
        return page.getThumbnailMobile();
    }

    @Override
    public UnicodeURL getPageUrl() {
        return page.getUrl();
    }

    @Override
    public String getPageTitle() {
        HTMLElementInfo<?> title = getElementInfo(HTMLTag.TITLE);
        // When the page has no parsed title text, its URL in Unicode form is used instead, so the
        // URL must be set in that case.
        return title != null && title.getTagText() != null ? title.getTagText() : page.getUrl().toUnicodeString();
    }

    @Override
    public double getOptimizationRate() {
        // An invalid audit gives -1 in place of the stored rate.
        return page.getInvalidAudit() ? -1 : page.getOptimizationRate();
    }

    /** The mean share of the target keywords' TF-IDF the page reaches against the best of its competitors. */
    @Override
    public double getTfIdfScore() {
        List<AnalyzeKeyword> analyzeKeywords = getAnalyzeKeywords();
        // Needs at least one keyword and at least two page ids in the statistic, which is built
        // from the page and each included competitor; otherwise returns -1.
        if (analyzeKeywords.isEmpty() || getStatistic().getAllPageIds().size() < 2) {
            return -1;
        }
        double sum = 0;
        for (AnalyzeKeyword keyword : analyzeKeywords) {
            sum += getShareOfBest(keyword.getKeyword());
        }
        // Worked example: three keywords with shares 1.0, 0.5 and 0 sum to 1.5, giving 100 * 1.5 /
        // 3 = 50.
        return 100 * sum / analyzeKeywords.size();
    }

    @Override
    public int getErrorStatuesCount(Collection<PageAuditFactorType> factors) {
        return countStatuses(factors, AuditStatusType.ERROR);
    }

    @Override
    public int getWarningStatuesCount(Collection<PageAuditFactorType> factors) {
        return countStatuses(factors, AuditStatusType.WARNING);
    }

    @Override
    public int getInfoStatuesCount(Collection<PageAuditFactorType> factors) {
        return countStatuses(factors, AuditStatusType.INFO);
    }

    @Override
    public int getKeywordsCount() {
        // Counts the keyword list as given, duplicates included, whatever the statistic holds.
        return keywords.size();
    }

    @Override
    public SearchEngineType getSearchEngineType() {
        SearchEngineType searchEngine = page.getAnalyzeSearchEngine();
        // Never returns null; when the page has no engine, a new SearchEngineType is created
        // instead.
        return searchEngine != null ? searchEngine : new SearchEngineType("");
    }

    @Override
    public Date getReportCreationDate() {
        return reportCreationDate;
    }

    @Override
    public List<AnalyzeKeyword> getAnalyzeKeywords() {
        List<AnalyzeKeyword> result = new ArrayList<>();
        for (String keyword : keywords) {
            // One entry per target keyword, in list order; a keyword missing from the statistic
            // gets 0 TF-IDF and 0 occurrences. The first call builds the statistic.
            CompetitorAnalysisByKeywordStatistic keywordStatistic = getStatistic().getStatisticForKeyword(keyword);
            double tfIdf = keywordStatistic == null ? 0 : keywordStatistic.getTdIdfForPage(CompetitorAnalysisStatistic.YOUR_PAGE_ID);
            int count = keywordStatistic == null ? 0 : keywordStatistic.getKeywordOccurrenceOnThePage(CompetitorAnalysisStatistic.YOUR_PAGE_ID);
            result.add(new AnalyzeKeyword(keyword, tfIdf, count));
        }
        return result;
    }

    @Override
    public KeywordUsage getKeywordUsage(String keyword, IKeywordUsageWidgetService.PageElement pageElement) {
        // PAGE maps to no tag, so the page's count is the sum over title, meta description, body
        // and images.
        HTMLTag tag = toTag(pageElement);
        int count = countKeyword(page.getPageData(), tag, keyword);
        List<? extends ICompetitor> competitors = getIncludedCompetitors();
        double competitorsSum = 0;
        for (ICompetitor competitor : competitors) {
            competitorsSum += countKeyword(competitor.getPageData(), tag, keyword);
        }
        // The competitors' figure is their mean count, or 0 when there are none; for example,
        // counts 2 and 5 give 3.5.
        return new KeywordUsage(count, competitors.isEmpty() ? 0 : competitorsSum / competitors.size());
    }

    @Override
    public List<TfIdfElementScore> getTfIdfElementsScore(Collection<com.calnobex.websiteauditor.report.settings.PageElement> elements) {
        List<TfIdfElementScore> result = new ArrayList<>();
        for (com.calnobex.websiteauditor.report.settings.PageElement element : elements) {
            // The score compares exact keyword counts summed over all keywords: the page's total
            // against the highest total of any single included competitor.
            long count = 0;
            long competitorsBest = 0;
            for (String keyword : keywords) {
                count += countKeyword(page.getPageData(), element.getHtmlTag(), keyword);
            }
            for (ICompetitor competitor : getIncludedCompetitors()) {
                long competitorCount = 0;
                for (String keyword : keywords) {
                    competitorCount += countKeyword(competitor.getPageData(), element.getHtmlTag(), keyword);
                }
                competitorsBest = Math.max(competitorsBest, competitorCount);
            }
            // The share is capped at 1. When no competitor has a count, it is 1 if the page has
            // any occurrence and 0 otherwise. For example, 6 against a best of 8 gives 0.75, and
            // 10 against 8 gives 1.
            double share = competitorsBest == 0 ? (count > 0 ? 1 : 0) : Math.min(1, (double) count / competitorsBest);
            result.add(new TfIdfElementScore(element, new ValuePercent(count, share)));
        }
        return result;
    }

    @Override
    public List<AnalyzeKeyword> getTfIdfTerms() {
        // Copied before sorting, so the statistic's own collection keeps its order.
        List<CompetitorAnalysisByKeywordStatistic> terms = new ArrayList<>(getStatistic().getKeywordStatistics());
        // Sorted descending by each term's summary average, highest first.
        terms.sort((first, second) -> Double.compare(second.getSummaryStatistic().getAverage(), first.getSummaryStatistic().getAverage()));
        List<AnalyzeKeyword> result = new ArrayList<>();
        // At most MAX_TF_IDF_TERMS: 45 terms give the first 30, and 12 terms give all 12.
        for (CompetitorAnalysisByKeywordStatistic term : terms.subList(0, Math.min(MAX_TF_IDF_TERMS, terms.size()))) {
            result.add(new AnalyzeKeyword(term.getKeyword(), term.getTdIdfForPage(CompetitorAnalysisStatistic.YOUR_PAGE_ID),
                    term.getKeywordOccurrenceOnThePage(CompetitorAnalysisStatistic.YOUR_PAGE_ID)));
        }
        return result;
    }

    @Override
    public double getCompetitorsAverageTfIdf(String term) {
        CompetitorAnalysisByKeywordStatistic termStatistic = getStatistic().getStatisticForKeyword(term);
        // Returns 0 for a term missing from the statistic.
        return termStatistic == null ? 0 : termStatistic.getSummaryStatistic().getAverage();
    }

    /** The page's use of each target keyword in the factor's tag (the rows of the factor's details). */
    @Override
    public List getDetailsData(PageAuditFactorType factorType) {
        HTMLTag tag = PageAuditFactorType.getHtmlTag(factorType);
        // Empty when the factor has no HTML tag or the page has no parsed data.
        return tag == null || page.getPageData() == null ? Collections.emptyList()
                : KeywordsAndCompetitorsUtil.calculateHTMLElementKeywordsData(page, tag);
    }

    /** Each target keyword's use in the factor's tag on the page and on each included competitor, with their least, mean and most. */
    @Override
    public List<KeywordTableData> getCompetitorsData(PageAuditFactorType factorType) {
        HTMLTag tag = PageAuditFactorType.getHtmlTag(factorType);
        List<KeywordTableData> result = new ArrayList<>();
        // Same guard as getDetailsData; an empty list is returned before any competitor is looked
        // at.
        if (tag == null || page.getPageData() == null) {
            return result;
        }
        List<? extends ICompetitor> competitors = getIncludedCompetitors();
        for (String keyword : keywords) {
            // The IDF is computed once per keyword over the included competitors and reused for
            // each competitor's figures.
            double idf = KeywordsAndCompetitorsUtil.calcIdf(keyword, competitors, tag);
            PairArrayList<UnicodeURL, HTMLTagInfo> competitorInfos = new PairArrayList<>();
            for (ICompetitor competitor : competitors) {
                competitorInfos.add(competitor.getUrl(), KeywordsAndCompetitorsUtil.formCompetitorTagInfo(tag, competitor, keyword, idf));
            }
            KeywordTableData data = new KeywordTableData();
            data.setKeyword(keyword);
            data.setThisPage(KeywordsAndCompetitorsUtil.getKeywordUsage(page, keyword, competitors, tag));
            data.setCompetitorInfoList(competitorInfos);
            // The least, most and mean are taken across competitors only; the page's own figures
            // are kept separately in thisPage.
            data.setMinCompetitors(summarize(competitorInfos, Math::min));
            data.setMaxCompetitors(summarize(competitorInfos, Math::max));
            data.setAvgCompetitors(summarize(competitorInfos, null));
            result.add(data);
        }
        return result;
    }

    /** The least or most (by the operator) of the competitors' figures, or their mean (no operator). */
    private static HTMLTagInfo summarize(List<Pair<UnicodeURL, HTMLTagInfo>> infos, java.util.function.DoubleBinaryOperator operator) {
        // With no competitors, each summary has all-zero figures.
        if (infos.isEmpty()) {
            return new HTMLTagInfo(0, 0, 0);
        }
        // With an operator, the fold is seeded from the first entry, which the loop then meets
        // again; for min and max this changes nothing. For the mean, the sums start at 0.
        double keywords = operator == null ? 0 : infos.get(0).getB().getKeywords();
        double words = operator == null ? 0 : infos.get(0).getB().getWords();
        double tfIdf = operator == null ? 0 : infos.get(0).getB().getTfIdf();
        for (Pair<UnicodeURL, HTMLTagInfo> info : infos) {
            HTMLTagInfo each = info.getB();
            keywords = operator == null ? keywords + each.getKeywords() : operator.applyAsDouble(keywords, each.getKeywords());
            words = operator == null ? words + each.getWords() : operator.applyAsDouble(words, each.getWords());
            tfIdf = operator == null ? tfIdf + each.getTfIdf() : operator.applyAsDouble(tfIdf, each.getTfIdf());
        }
        int divisor = operator == null ? infos.size() : 1;
        // The mean divides by the number of competitors; keyword and word counts are rounded to
        // int, but TF-IDF is not. For example, keyword counts 2, 3 and 6 give 11 / 3 = 3.67,
        // rounded to 4.
        return new HTMLTagInfo((int) Math.round(keywords / divisor), (int) Math.round(words / divisor), tfIdf / divisor);
    }

    private int countStatuses(Collection<PageAuditFactorType> factors, AuditStatusType status) {
        int count = 0;
        for (PageAuditFactorType factor : factors) {
            // Each factor goes through the cache, so the first count may run the page audits; a
            // factor listed twice is counted twice.
            if (getPagesAuditResult(factor).getAuditStatusType() == status) {
                count++;
            }
        }
        return count;
    }

    private double getShareOfBest(String keyword) {
        CompetitorAnalysisByKeywordStatistic keywordStatistic = getStatistic().getStatisticForKeyword(keyword);
        if (keywordStatistic == null) {
            return 0;
        }
        double own = keywordStatistic.getTdIdfForPage(CompetitorAnalysisStatistic.YOUR_PAGE_ID);
        // Starting from the page's own value keeps best at least as large as own, so the share
        // never exceeds 1. For example, own 0.2 against a best competitor of 0.4 gives 0.5.
        double best = own;
        for (String pageId : getStatistic().getAllPageIds()) {
            best = Math.max(best, keywordStatistic.getTdIdfForPage(pageId));
        }
        // A best of zero or below gives 0 instead of dividing.
        return best <= 0 ? 0 : own / best;
    }

    private CompetitorAnalysisStatistic getStatistic() {
        if (statistic == null) {
            Map<String, PageData> pages = new LinkedHashMap<>();
            // The page goes first under YOUR_PAGE_ID, then each included competitor under its id
            // as a string. Missing page data becomes PageData.EMPTY, and a competitor with the
            // same id as an earlier one replaces it.
            pages.put(CompetitorAnalysisStatistic.YOUR_PAGE_ID, nonNull(page.getPageData()));
            for (ICompetitor competitor : getIncludedCompetitors()) {
                pages.put(String.valueOf(competitor.getId()), nonNull(competitor.getPageData()));
            }
            // Keywords are passed as a LinkedHashSet, so duplicates are dropped and list order is
            // kept.
            statistic = new TfIdfModuleStatisticComputer(Collections.emptyList()).compute(pages, new LinkedHashSet<>(keywords));
        }
        return statistic;
    }

    private List<? extends ICompetitor> getIncludedCompetitors() {
        // Builds a new list on each call, holding only competitors flagged include() that have
        // parsed page data; a null competitor list gives an empty list.
        List<ICompetitor> result = new ArrayList<>();
        if (page.getCompetitors() != null) {
            for (ICompetitor competitor : page.getCompetitors()) {
                if (competitor.include() && competitor.getPageData() != null) {
                    result.add(competitor);
                }
            }
        }
        return result;
    }

    private HTMLElementInfo<?> getElementInfo(HTMLTag tag) {
        PageData pageData = page.getPageData();
        return pageData == null ? null : pageData.getHTMLElementInfo(tag);
    }

    private static PageData nonNull(PageData pageData) {
        return pageData != null ? pageData : PageData.EMPTY;
    }

    private static int countKeyword(PageData pageData, HTMLTag tag, String keyword) {
        if (pageData == null) {
            return 0;
        }
        if (tag == null) {
            int count = 0;
            // A null tag stands for the whole page, counted as the sum of the four tags; for
            // example, title 1, meta description 0, body 4 and images 2 give 7.
            for (HTMLTag each : new HTMLTag[]{HTMLTag.TITLE, HTMLTag.META_DESCRIPTION, HTMLTag.BODY, HTMLTag.IMAGE}) {
                count += countKeyword(pageData, each, keyword);
            }
            return count;
        }
        HTMLElementInfo<?> info = pageData.getHTMLElementInfo(tag);
        KeywordCount count = info == null ? null : info.getKeywordCount(keyword);
        // Counts exact occurrences only; a tag or keyword without a count gives 0.
        return count == null ? 0 : count.getExact();
    }

    private static HTMLTag toTag(IKeywordUsageWidgetService.PageElement pageElement) {
        switch (pageElement) {
            case TITLE:
                return HTMLTag.TITLE;
            case META:
                return HTMLTag.META_DESCRIPTION;
            case BODY:
                return HTMLTag.BODY;
            case IMAGES:
                return HTMLTag.IMAGE;
            default:
                // PAGE ends up here, and the null tag makes countKeyword sum all four tags.
                return null;
        }
    }
}
