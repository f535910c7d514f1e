package com.calnobex.commons.application.modules.audit.page.onpage;

import com.calnobex.commons.application.modules.audit.page.PageAuditUtil;
import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.data.ImportantKeyword;

import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.List;

import org.htmlparser.util.ParserException;

/**
 * How often an important keyword is recommended in a part (tag) of a page, worked out from the keyword's
 * competitor pages as the page report does: the uses that give the competitors' average keyword density in
 * the part's words, and at least one.
 */
public final class KeywordsInTagAuditFactor {

    private KeywordsInTagAuditFactor() {
    }

    /** @return the uses of the keyword that give the density (percent) in a text of the given number of words */
    public static long getRecommendedKeywordCount(ImportantKeyword keyword, int wordsCount, double density) {
        int keywordWords = Math.max(StringUtil.getKeywords(keyword.getQuery()).size(), 1);
        return Math.round(density / 100 * wordsCount / keywordWords);
    }

    /** @return the keyword's average density (percent) in the part among the competitor pages that use it there; 0 where none does */
    public static double getCompetitorsAvgTagKeywordDensity(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        DoubleSummaryStatistics densities = new DoubleSummaryStatistics();
        for (IAuditPage competitor : PageAuditUtil.getCompetitors(Collections.singletonList(keyword))) {
            double density = competitor.getPageData().getHTMLElementInfo(tag).getKeywordDensity(keyword.getQuery());
            if (density > 0) {
                densities.accept(density);
            }
        }
        return densities.getAverage();
    }

    /**
     * @return the uses recommended in a part that holds one text (the title, the first heading): the competitors'
     *         average density of the keyword in the competitors' average words of the part (the competitor pages of
     *         all the page's keywords), at least one
     */
    public static long getRecommendedKeywordCount(HTMLTag tag, List<? extends ImportantKeyword> keywords, ImportantKeyword keyword) throws ParserException {
        int wordsCount = (int) Math.round(PageOptimizationUtil.getWordCountStatistics(PageAuditUtil.getCompetitors(keywords), tag).getAverage());
        return Math.max(getRecommendedKeywordCount(keyword, wordsCount, getCompetitorsAvgTagKeywordDensity(tag, keyword)), 1);
    }

    /** @return the uses recommended in the part of the page that has the given number of words: the competitors' average density of the keyword there, at least one */
    public static long getRecommendedKeywordCount(HTMLTag tag, ImportantKeyword keyword, int wordsCount) throws ParserException {
        return Math.max(getRecommendedKeywordCount(keyword, wordsCount, getCompetitorsAvgTagKeywordDensity(tag, keyword)), 1);
    }
}
