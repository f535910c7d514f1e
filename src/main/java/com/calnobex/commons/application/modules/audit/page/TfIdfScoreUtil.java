/*
 * Scores from 0 to 100 how strongly one tag of a page weighs each keyword by TF-IDF compared with
 * the same tag on its competitors' pages, then averages the scores over the keywords. The
 * single-keyword overload collects the page data of the page and of each competitor that has any.
 * It takes one IDF over that set from TfIdfUtil and divides the page's TF-IDF by the highest
 * TF-IDF in the set, which includes the page itself.
 */
package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.tfidf.TfIdfUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The TF-IDF score of a page's tag for its keywords, 0 to 100: the page's TF-IDF of each keyword against the
 * best TF-IDF any of the pages (the page and its competitors) reach, averaged over the keywords.
 */
public final class TfIdfScoreUtil {

    private TfIdfScoreUtil() {
    }

    public static double tfIdfScore(List<String> keywords, IAuditPage page, List<? extends IAuditPage> competitors, HTMLTag tag) {
        if (keywords == null || keywords.isEmpty()) {
            // -1 marks "no keywords" and lies outside the 0 to 100 range of a real score.
            return -1;
        }
        double sum = 0;
        for (String keyword : keywords) {
            sum += tfIdfScore(keyword, page, competitors, tag);
        }
        // Plain mean of the per-keyword scores; for example, scores of 100 and 50 give 75.
        return sum / keywords.size();
    }

    public static double tfIdfScore(String keyword, IAuditPage page, List<? extends IAuditPage> competitors, HTMLTag tag) {
        List<PageData> pages = new ArrayList<>();
        if (page.getPageData() != null) {
            pages.add(page.getPageData());
        }
        for (IAuditPage competitor : competitors == null ? Collections.<IAuditPage>emptyList() : competitors) {
            if (competitor.getPageData() != null) {
                pages.add(competitor.getPageData());
            }
        }
        // The page's data is added first but checked only after the competitors are gathered;
        // without it there is nothing to score, so the result is 0.
        if (page.getPageData() == null) {
            return 0;
        }
        double idf = TfIdfUtil.idf(pages, tag, keyword);
        double own = tfIdf(page.getPageData(), tag, keyword, idf);
        double best = 0;
        for (PageData data : pages) {
            best = Math.max(best, tfIdf(data, tag, keyword, idf));
        }
        // Because the page is in the set, best is at least own; for example, own 0.2 and best 0.5
        // give 40. When no page has a TF-IDF above 0, the score is 0 instead of a division by
        // zero.
        return best == 0 ? 0 : 100 * own / best;
    }

    private static double tfIdf(PageData data, HTMLTag tag, String keyword, double idf) {
        HTMLElementInfo<?> info = data.getHTMLElementInfo(tag);
        // A page that lacks the tag counts as 0 for this keyword.
        return info == null ? 0 : TfIdfUtil.tfIdf(info.getTF(keyword), idf);
    }
}
