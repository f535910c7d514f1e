/*
 * Wraps one keyword of a page with its whole-page occurrences and, when given, a map from page
 * parts to their texts, and answers counts, densities and a weighted score for the whole page (tag
 * null) or for one part. The static field constants expose these values by name: each one captures
 * a tag and calls getCount, getPercent or getScore on the instance it is handed. All state is set
 * once in the constructor. Without the part map, per-part values come out as zero and the score
 * falls back to the whole-page count.
 */
package com.calnobex.htmlparser.data;

import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.CalculatedStringField;

import java.io.Serializable;
import java.util.Map;

/**
 * A keyword of a page with its occurrences in the whole page.
 */
public class HTMLPageKeywordInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Named accessors over an instance; the two anonymous fields here read the keyword and its
     * weighted score.
     */
    public static final CalculatedStringField<HTMLPageKeywordInfo> KEYWORD_FIELD =
            new CalculatedStringField<HTMLPageKeywordInfo>("keyword") {
                @Override
                public String getObject(HTMLPageKeywordInfo info) {
                    return info.getKeyword();
                }
            };
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> KEYWORD_SCORE_FIELD =
            new CalculatedIntegerField<HTMLPageKeywordInfo>("keywordScore") {
                @Override
                public Integer getObject(HTMLPageKeywordInfo info) {
                    return info.getScore();
                }
            };
    /**
     * The two total fields pass a null tag, so they read the whole-page KeywordInfo and not any
     * part's text.
     */
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> TOTAL_COUNT_FIELD = countField(null);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> TOTAL_PERCENT_FIELD = percentField(null);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> TITLE_PERCENT_FIELD = percentField(HTMLTag.TITLE);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> TITLE_COUNT_FIELD = countField(HTMLTag.TITLE);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> META_DESCRIPTION_PERCENT_FIELD = percentField(HTMLTag.META_DESCRIPTION);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> META_DESCRIPTION_COUNT_FIELD = countField(HTMLTag.META_DESCRIPTION);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> META_KEYWORDS_PERCENT_FIELD = percentField(HTMLTag.META_KEYWORDS);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> META_KEYWORDS_COUNT_FIELD = countField(HTMLTag.META_KEYWORDS);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> H1_PERCENT_FIELD = percentField(HTMLTag.H1);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> H1_COUNT_FIELD = countField(HTMLTag.H1);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> H2_H6_PERCENT_FIELD = percentField(HTMLTag.H2H6);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> H2_H6_COUNT_FIELD = countField(HTMLTag.H2H6);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> LINKS_PERCENT_FIELD = percentField(HTMLTag.LINK);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> LINKS_COUNT_FIELD = countField(HTMLTag.LINK);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> BOLD_PERCENT_FIELD = percentField(HTMLTag.BOLD);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> BOLD_COUNT_FIELD = countField(HTMLTag.BOLD);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> ITALIC_PERCENT_FIELD = percentField(HTMLTag.ITALIC);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> ITALIC_COUNT_FIELD = countField(HTMLTag.ITALIC);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> IMAGE_PERCENT_FIELD = percentField(HTMLTag.IMAGE);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> IMAGE_COUNT_FIELD = countField(HTMLTag.IMAGE);
    public static final CalculatedDoubleField<HTMLPageKeywordInfo> BODY_PERCENT_FIELD = percentField(HTMLTag.BODY);
    public static final CalculatedIntegerField<HTMLPageKeywordInfo> BODY_COUNT_FIELD = countField(HTMLTag.BODY);

    private final String keyword;
    private final KeywordInfo keywordInfo;
    private final boolean important;
    /**
     * Null when one of the two shorter constructors is used; every per-part lookup below checks
     * this before reading the map.
     */
    private final Map<HTMLTag, ? extends HTMLElementInfo> tagInfos;

    public HTMLPageKeywordInfo(String keyword, KeywordInfo keywordInfo) {
        this(keyword, keywordInfo, false);
    }

    public HTMLPageKeywordInfo(String keyword, KeywordInfo keywordInfo, boolean important) {
        this(keyword, keywordInfo, null, important);
    }

    /**
     * @param tagInfos the page's parts, whose texts give the keyword's counts and densities per part
     */
    public HTMLPageKeywordInfo(String keyword, KeywordInfo keywordInfo, Map<HTMLTag, ? extends HTMLElementInfo> tagInfos,
                               boolean important) {
        this.keyword = keyword;
        this.keywordInfo = keywordInfo;
        this.tagInfos = tagInfos;
        this.important = important;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getQuery() {
        return keyword;
    }

    public KeywordInfo getKeywordInfo() {
        return keywordInfo;
    }

    /**
     * @return true for one of the page's target keywords
     */
    public boolean isImportant() {
        return important;
    }

    /**
     * @return the number of words of the keyword
     */
    public int getKeyphraseLength() {
        // Blank runs count as one separator, so "  red  shoes " gives 2; a keyword with no words
        // still gives 1, because split returns one empty string.
        return keyword.trim().split("\\s+").length;
    }

    /**
     * @return the keyword's occurrences in a part of the page, null where the part does not hold it
     */
    public KeywordInfo getKeywordInfo(HTMLTag tag) {
        // The part's own lookup lower-cases the keyword, so the keyword's case here does not
        // matter.
        HTMLElementInfo info = tagInfos == null ? null : tagInfos.get(tag);
        return info == null ? null : info.getKeywordInfo(keyword);
    }

    /**
     * @return the keyword's occurrences in a part of the page (tag null: in the whole page)
     */
    public int getCount(HTMLTag tag) {
        if (tag == null) {
            // A missing KeywordInfo or count gives 0; otherwise exact and broad occurrences are
            // added together.
            return keywordInfo == null || keywordInfo.getCount() == null ? 0 : keywordInfo.getCount().getAll();
        }
        HTMLElementInfo info = tagInfos == null ? null : tagInfos.get(tag);
        return info == null ? 0 : info.getKeywordCount(keyword).getAll();
    }

    /**
     * @return the keyword's density, in percent, in a part of the page (tag null: in the whole page)
     */
    public double getPercent(HTMLTag tag) {
        if (tag == null) {
            // The whole page uses the stored term frequency as a fraction, e.g. a tf of 0.02 gives
            // 2.0; a part instead computes 100 × uses × keyword words / part words, so one use of
            // a two-word keyword in a 20-word part gives 10.
            return keywordInfo == null ? 0 : keywordInfo.getTf() * 100;
        }
        HTMLElementInfo info = tagInfos == null ? null : tagInfos.get(tag);
        return info == null ? 0 : info.getKeywordDensity(keyword);
    }

    /**
     * @return the keyword's weight in the page: its uses in each part times the part's weight (without
     *         the parts: its uses in the whole page), rounded
     */
    public int getScore() {
        // Without the parts the unweighted whole-page count is returned, so scores from the two
        // cases are not on the same scale.
        if (tagInfos == null) {
            return getCount(null);
        }
        double score = 0;
        // Each part adds its uses times its HTMLTag weight, e.g. two uses in the title (weight 5)
        // and one in the body (weight 1) give 11; a part missing from the map or mapped to null
        // adds nothing.
        for (Map.Entry<HTMLTag, ? extends HTMLElementInfo> entry : tagInfos.entrySet()) {
            if (entry.getValue() != null) {
                score += entry.getValue().getKeywordScore(entry.getKey(), keyword);
            }
        }
        // Math.round rounds halves up, so a sum of 2.5 gives 3.
        return (int) Math.round(score);
    }

    private static CalculatedIntegerField<HTMLPageKeywordInfo> countField(HTMLTag tag) {
        // The field name is the part's lower-cased tag name plus "Count", e.g. "titleCount", or
        // "totalCount" for the whole page.
        return new CalculatedIntegerField<HTMLPageKeywordInfo>((tag == null ? "total" : tag.getLowerCaseTagName()) + "Count") {
            @Override
            public Integer getObject(HTMLPageKeywordInfo info) {
                return info.getCount(tag);
            }
        };
    }

    private static CalculatedDoubleField<HTMLPageKeywordInfo> percentField(HTMLTag tag) {
        // Named like the count fields but with "Percent", e.g. "h2-h6Percent"; the captured tag is
        // passed to getPercent on every read.
        return new CalculatedDoubleField<HTMLPageKeywordInfo>((tag == null ? "total" : tag.getLowerCaseTagName()) + "Percent") {
            @Override
            public Double getObject(HTMLPageKeywordInfo info) {
                return info.getPercent(tag);
            }
        };
    }
}
