/*
 * Builds the "how to fix" text for a page-speed audit result. It keeps the parameters whose score
 * passes ScoreUtil.selectScoreResult with fixed flags and sorts them with compareEntry. Each
 * parameter's enum name becomes a localized string key, and the resolved texts are joined as a
 * bullet list. That list fills a placeholder in a template keyed by the factor. Key fragments come
 * from KEY_PARTS, which the static initializer fills once through unpack before any instance
 * exists.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.HtmlStyleUtils;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Map;
import java.util.stream.Stream;

public class PageSpeedRecommendation
        extends DefaultPageAuditRecommendation {
    /**
     * Seven key fragments: 6 and 3 wrap the factor key, 1 names the list placeholder, 5 and 0 wrap
     * the whole list, and 2 and 4 wrap each parameter name.
     */
    private static final String[] KEY_PARTS;

    static {
        String[] parts = new String[7];
        int count = unpack("", '\n', 4, parts, 0);
        // Starts writing at the offset the first call returned, so both literals fill one array
        // back to back.
        unpack("", '\n', 25, parts, count);
        KEY_PARTS = parts;
    }

    public PageSpeedRecommendation(PageAuditFactorType pageAuditFactorType) {
        super(pageAuditFactorType);
    }

    @Override
    public String getHowToFixText(PageAuditResult result) {
        PageSpeedResult pageSpeedResult = (PageSpeedResult) result;
        // A null value is passed on as a null score instead of being dereferenced, so
        // selectScoreResult also decides for entries that have no value.
        Stream<Map.Entry<PageSpeedParam, PageSpeedParamValue>> failedParams =
                pageSpeedResult.getPageSpeed().getParameters().entrySet().stream()
                        .filter((entry) -> ScoreUtil.selectScoreResult(
                                entry.getValue() != null ? entry.getValue().getScore() : null,
                                false,
                                false,
                                true,
                                true));
        // Sorting happens before keys are extracted because the comparator needs the values'
        // scores.
        failedParams = failedParams.sorted(PageSpeedRecommendation::compareEntries);
        Stream<PageSpeedParam> paramStream = failedParams.map(Map.Entry::getKey);
        // For example, with factor key F the template key is KEY_PARTS[6]+F+KEY_PARTS[3], and the
        // placeholder named KEY_PARTS[1] receives the bullet list.
        String howToFix = new WebsiteAuditorStringKey(KEY_PARTS[6] + getFactorKey() + KEY_PARTS[3]).
                withKey(KEY_PARTS[1], buildParamList(paramStream)).
                getString();
        return howToFix;
    }

    private static int compareEntries(Map.Entry<PageSpeedParam, PageSpeedParamValue> e1, Map.Entry<PageSpeedParam, PageSpeedParamValue> e2) {
        return compareEntry(e1.getKey(), e1.getValue(), e2.getKey(), e2.getValue());
    }

    /**
     * Orders entries with a score before those without, then by ascending score, then by enum
     * order. Scores 0.2 vs 0.9 give -1, and null vs 0.5 gives 1.
     */
    public static int compareEntry(PageSpeedParam param1, PageSpeedParamValue value1, PageSpeedParam param2, PageSpeedParamValue value2) {
        try {
            int result;

            // entries without a score go last
            if (value1.getScore() == null) {
                if (value2.getScore() == null) {
                    // With both scores missing, only enum order decides.
                    return param1.compareTo(param2);
                }
                result = 1;
            } else {
                // Here -1 means only value2 lacks a score, and 0 means both have scores.
                result = value2.getScore() == null ? -1 : 0;
            }
            if (result == 0) {
                result = Float.compare(value1.getScore(), value2.getScore());
            }
            if (result == 0) {
                result = param1.compareTo(param2);
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Each enum name wrapped in KEY_PARTS[2]/[4] is resolved to localized text, then joined by
     * HtmlStyleUtils.joinBullet between KEY_PARTS[5] and KEY_PARTS[0].
     */
    private static String buildParamList(Stream<PageSpeedParam> paramKeysStream) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(KEY_PARTS[5]).append(paramKeysStream.
                map(Enum::name).
                map(value -> KEY_PARTS[2] + value + KEY_PARTS[4]).
                map(WebsiteAuditorStringKey::new).
                map(StringKey::getString).
                collect(HtmlStyleUtils.joinBullet())).
                append(KEY_PARTS[0]);
        return strBuilder.toString();
    }

    // Decodes the length-prefixed chunks of a packed literal into target from offset on; returns the next free offset
    private static int unpack(String packed, char firstLength, int key, String[] target, int offset) {
        int chunkLength = firstLength;
        int position = 0;
        while (position < packed.length()) {
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // XORs each char with key^mask(index). The index restarts at 0 for each chunk, so
                // the mask cycle begins anew at every chunk start.
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            // Interning lets equal fragments share one String instance.
            target[offset++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packed.length()) {
                return offset;
            }
            // The char right after a chunk gives the next chunk's length and is skipped.
            chunkLength = packed.charAt(position);
            position++;
        }
        return offset;
    }

    /**
     * Returns one of seven fixed values, chosen by index modulo 7.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 80;
            case 1:
                return 92;
            case 2:
                return 102;
            case 3:
                return 98;
            case 4:
                return 75;
            case 5:
                return 27;
            default:
                return 42;
        }
    }
}
