/*
 * Holds one tag's per-keyword use counts together with the tag's word count and three flags set by
 * the statistic context: whether competitors were compared, whether a note applies and whether any
 * keyword is over-used. A null keyword list is replaced by an empty one, so getMissingKeywords can
 * walk it without a null check.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.htmlparser.data.HTMLTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the page audit advises about the target keywords in one element of the page. */
public class ImportantKeywordsAdvice {
    private final HTMLTag tag;
    private final long elementWordCount;
    private final List<WordAdvice> keywordsInfo;
    /**
     * True when at least one competitor page had page data to compare against.
     */
    private final boolean competitors;
    /**
     * The statistic context sets this only for the body, title and meta description when some
     * keyword is missing from them.
     */
    private final boolean note;
    /**
     * True when the statistic context marked at least one keyword as re-optimized.
     */
    private final boolean overOptimization;

    public ImportantKeywordsAdvice(HTMLTag tag, long elementWordCount, List<WordAdvice> keywordsInfo, boolean competitors,
                                   boolean note, boolean overOptimization) {
        this.tag = tag;
        this.elementWordCount = elementWordCount;
        this.keywordsInfo = keywordsInfo == null ? Collections.emptyList() : keywordsInfo;
        this.competitors = competitors;
        this.note = note;
        this.overOptimization = overOptimization;
    }

    public HTMLTag getTag() {
        return tag;
    }

    public long getElementWordCount() {
        return elementWordCount;
    }

    public List<WordAdvice> getKeywordsInfo() {
        return keywordsInfo;
    }

    public boolean hasCompetitors() {
        return competitors;
    }

    public boolean haveNote() {
        return note;
    }

    public boolean isOverOptimization() {
        return overOptimization;
    }

    /** @return the keywords the element does not hold at all */
    List<String> getMissingKeywords() {
        List<String> missing = new ArrayList<>();
        for (WordAdvice advice : keywordsInfo) {
            // Only a count of exactly zero counts as missing; a keyword used once is not listed.
            if (advice.getCount() == 0) {
                missing.add(advice.getWord());
            }
        }
        return missing;
    }
}
