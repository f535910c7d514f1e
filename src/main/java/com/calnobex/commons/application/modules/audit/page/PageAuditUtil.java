package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.ImportantKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.htmlparser.util.ParserException;

/**
 * The older page layer's keyword statistics of a page against the competitor pages of its important
 * keywords: those pages as the on-page audit reads pages, the least keyword density among them, and whether
 * a part of the page lacks a keyword.
 */
public final class PageAuditUtil {

    private PageAuditUtil() {
    }

    /**
     * @return the competitor pages of the keywords that could be analysed, each page once (by its URL), as the
     *         on-page audit reads pages
     */
    public static List<IAuditPage> getCompetitors(List<? extends ImportantKeyword> keywords) throws ParserException {
        Map<String, IAuditPage> pages = new LinkedHashMap<>();
        for (ImportantKeyword keyword : keywords) {
            for (CompetitorPage competitor : keyword.getCompetitorsPages()) {
                PageData pageData = competitor.getPageData();
                if (pageData != null) {
                    pages.putIfAbsent(String.valueOf(competitor.getPageUrl()), new AuditPage(competitor.getPageUrl(), competitor.getPageContent(), pageData));
                }
            }
        }
        return new ArrayList<>(pages.values());
    }

    /** @return the least density (percent) of the keyword in the part (tag) among its competitor pages; 0 without any */
    public static double getMinCompetitorsDensity(ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        DoubleSummaryStatistics densities = new DoubleSummaryStatistics();
        for (IAuditPage competitor : getCompetitors(Collections.singletonList(keyword))) {
            densities.accept(competitor.getPageData().getHTMLElementInfo(tag).getKeywordDensity(keyword.getQuery()));
        }
        return densities.getCount() == 0 ? 0 : densities.getMin();
    }

    /**
     * @return whether the page's part (tag) lacks the keyword: a keyword the on-page audit counts among the part's
     *         not fully optimized keywords
     */
    public static boolean isNoFullyOptimizedKeyword(ImportantKeyword keyword, IAuditPage page, HTMLTag tag) {
        PageData pageData = page.getPageData();
        return pageData == null || pageData.getHTMLElementInfo(tag).getKeywordCount(keyword.getQuery()).getAll() == 0;
    }
}
