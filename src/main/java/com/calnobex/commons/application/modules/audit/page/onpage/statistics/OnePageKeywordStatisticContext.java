/*
 * Computes per-tag keyword statistics for one page against its competitor pages and returns the
 * result objects the factor factory hands out. keywordsInTag counts each keyword in the page's tag
 * and derives a status from how many were found. It marks as re-optimized a keyword used more than
 * once and more often than on every competitor. For the body it also checks the first and last 100
 * words and the lowest total keyword use among competitors. wordCountInBody compares the body's
 * word count with the competitors'. Competitors without page data are dropped before any
 * comparison.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.statistics;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordAdvice;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Works out how one page uses its target keywords in one part (tag) of it, against the same part of its
 * competitors' pages: a keyword the part lacks is advised, one it uses more often than every competitor is
 * re-optimized.
 */
public class OnePageKeywordStatisticContext {
    /** The words at the body's start and end that count as its beginning and its end. */
    static final int BODY_EDGE_WORDS = 100;

    public KeywordsInTagAuditResult keywordsInTag(HTMLTag tag, IAuditPage page, List<String> keywords, List<? extends IAuditPage> competitors) {
        PageData pageData = page.getPageData();
        if (pageData == null) {
            // Page data is checked before keywords, so an unparsed page reports NOT_YET_CHECKED
            // even when there are no keywords.
            return new KeywordsInTagAuditResult(AuditStatusType.NOT_YET_CHECKED, null, null, 0, 0, 0);
        }
        if (keywords == null || keywords.isEmpty()) {
            // With data but no keywords there is nothing to judge, so the status is N_A, which
            // also hides the details view.
            return new KeywordsInTagAuditResult(AuditStatusType.N_A, null, null, 0, 0, 0);
        }
        // info is null when the page lacks the tag; the counts and the density sum then treat it
        // as zero uses.
        HTMLElementInfo<?> info = pageData.getHTMLElementInfo(tag);
        List<PageData> competitorsData = competitorsData(competitors);
        List<WordAdvice> advices = new ArrayList<>();
        Set<String> reOptimized = new LinkedHashSet<>();
        int keywordsCount = 0;
        double density = 0;
        int found = 0;
        for (String keyword : keywords) {
            int count = count(info, keyword);
            advices.add(new WordAdvice(keyword, count));
            keywordsCount += count;
            // Densities are summed over the keywords, not averaged; for example, 1.5 and 0.5 give
            // 2.0.
            density += info == null ? 0 : info.getKeywordDensity(keyword);
            if (count > 0) {
                found++;
            }
            // A single use is never re-optimized, and nothing is without competitor data. For
            // example, 3 uses against competitor counts of 1 and 2 is re-optimized, but 2 uses
            // against those counts is not.
            if (!competitorsData.isEmpty() && count > 1 && count > maxCount(competitorsData, tag, keyword)) {
                reOptimized.add(keyword);
            }
        }
        int wordsCount = info == null ? 0 : info.getWordsCount();
        // ERROR when no keyword is found; WARNING when some keyword is missing or any is
        // re-optimized; otherwise OK.
        AuditStatusType status = status(found, keywords.size(), reOptimized);
        // Only these three tags raise the note; a heading that misses a keyword does not.
        boolean note = (tag == HTMLTag.BODY || tag == HTMLTag.TITLE || tag == HTMLTag.META_DESCRIPTION) && found < keywords.size();
        ImportantKeywordsAdvice advice = new ImportantKeywordsAdvice(tag, wordsCount, advices, !competitorsData.isEmpty(),
                note, !reOptimized.isEmpty());
        if (tag == HTMLTag.BODY) {
            List<String> words = words(info == null ? null : info.getTagText());
            Set<String> inBeginning = new LinkedHashSet<>();
            Set<String> inEnd = new LinkedHashSet<>();
            for (String keyword : keywords) {
                // Matches whole words in order after lower-casing and splitting. A 150-word body
                // checks words 0 to 99 as its beginning and 50 to 149 as its end, and the two
                // windows overlap. A body under 100 words uses the whole body for both.
                if (containsPhrase(words.subList(0, Math.min(BODY_EDGE_WORDS, words.size())), keyword)) {
                    inBeginning.add(keyword);
                }
                if (containsPhrase(words.subList(Math.max(0, words.size() - BODY_EDGE_WORDS), words.size()), keyword)) {
                    inEnd.add(keyword);
                }
            }
            // Stays at Integer.MAX_VALUE with no competitors; the result then gets 0 instead.
            int minCompetitors = Integer.MAX_VALUE;
            for (PageData competitor : competitorsData) {
                int sum = 0;
                for (String keyword : keywords) {
                    sum += count(competitor.getHTMLElementInfo(tag), keyword);
                }
                minCompetitors = Math.min(minCompetitors, sum);
            }
            // Only an OK body is downgraded, when it uses fewer keywords in total than the
            // least-using competitor; for example, 3 uses against competitors with 4 and 6 becomes
            // WARNING.
            if (status == AuditStatusType.OK && !competitorsData.isEmpty() && keywordsCount < minCompetitors) {
                status = AuditStatusType.WARNING;
            }
            return new KeywordsInBodyAuditResult(status, advice, reOptimized, inBeginning, inEnd, !competitorsData.isEmpty(),
                    keywordsCount, wordsCount, competitorsData.isEmpty() ? 0 : minCompetitors);
        }
        return new KeywordsInTagAuditResult(status, advice, reOptimized, density, keywordsCount, wordsCount);
    }

    /** The body's word count against the competitors': fewer words than every competitor warns, none at all is an error. */
    public WordCountInBodyAuditResult wordCountInBody(IAuditPage page, List<? extends IAuditPage> competitors) {
        PageData pageData = page.getPageData();
        if (pageData == null) {
            return new WordCountInBodyAuditResult(AuditStatusType.NOT_YET_CHECKED, 0, 0, 0, false);
        }
        HTMLElementInfo<?> info = pageData.getHTMLElementInfo(HTMLTag.BODY);
        // A page without a body element counts 0 words, which is an ERROR below.
        int words = info == null ? 0 : info.getWordsCount();
        int min = Integer.MAX_VALUE;
        int max = 0;
        List<PageData> competitorsData = competitorsData(competitors);
        for (PageData competitor : competitorsData) {
            HTMLElementInfo<?> competitorInfo = competitor.getHTMLElementInfo(HTMLTag.BODY);
            // A competitor without a body counts 0 words, which pulls the minimum to 0, so no page
            // can fall below it.
            int competitorWords = competitorInfo == null ? 0 : competitorInfo.getWordsCount();
            min = Math.min(min, competitorWords);
            max = Math.max(max, competitorWords);
        }
        boolean hasCompetitors = !competitorsData.isEmpty();
        AuditStatusType status;
        if (words == 0) {
            status = AuditStatusType.ERROR;
        } else if (hasCompetitors && words < min) {
            status = AuditStatusType.WARNING;
        } else {
            status = AuditStatusType.OK;
        }
        return new WordCountInBodyAuditResult(status, words, hasCompetitors ? min : 0, max, hasCompetitors);
    }

    private static AuditStatusType status(int found, int keywords, Set<String> reOptimized) {
        if (found == 0) {
            return AuditStatusType.ERROR;
        }
        return found < keywords || !reOptimized.isEmpty() ? AuditStatusType.WARNING : AuditStatusType.OK;
    }

    private static int count(HTMLElementInfo<?> info, String keyword) {
        // Total uses of the keyword from getAll; a missing tag counts as 0.
        return info == null ? 0 : info.getKeywordCount(keyword).getAll();
    }

    private static int maxCount(List<PageData> competitors, HTMLTag tag, String keyword) {
        int max = 0;
        for (PageData competitor : competitors) {
            max = Math.max(max, count(competitor.getHTMLElementInfo(tag), keyword));
        }
        return max;
    }

    private static List<PageData> competitorsData(List<? extends IAuditPage> competitors) {
        List<PageData> result = new ArrayList<>();
        for (IAuditPage competitor : competitors == null ? Collections.<IAuditPage>emptyList() : competitors) {
            if (competitor.getPageData() != null) {
                result.add(competitor.getPageData());
            }
        }
        return result;
    }

    private static List<String> words(String text) {
        if (text == null || text.trim().isEmpty()) {
            return Collections.emptyList();
        }
        // Lower-cases with Locale.ROOT so matching does not depend on the default locale, then
        // splits on runs of anything but letters and digits, so "Best-Price" becomes [best,
        // price]. A text that starts with punctuation yields an empty first word.
        return Arrays.asList(text.toLowerCase(Locale.ROOT).trim().split("[^\\p{L}\\p{N}]+"));
    }

    private static boolean containsPhrase(List<String> words, String keyword) {
        List<String> phrase = words(keyword);
        // A blank keyword gives an empty phrase and matches nothing; otherwise the keyword's words
        // must appear consecutively.
        return !phrase.isEmpty() && Collections.indexOfSubList(words, phrase) >= 0;
    }
}
