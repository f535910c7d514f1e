/*
 * Supplies one fixed page row for a page-table widget. The URL is a stored prefix plus the page
 * number, text fields come from a static string table, and dates are the moment the object was
 * built. Nearly all numbers and flags are zero, NA or FALSE. The static initializer at the end of
 * the class builds the table once, so every instance shares it and the getters only index into it.
 * getW3cCssResult is the one getter that assembles a nested result from getUrl, and it also calls
 * SiteAuditSummaryPreviewWidgetService.getSentinelArray.
 */
package com.calnobex.sitescan.report.service.preview;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.StructuredDataMarkup;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.sitescan.report.service.to.IPageWidgetView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Date;

public class PreviewPageWidgetView implements IPageWidgetView {
    /**
     * Appended to the URL prefix so that rows differ by number; for example, page 3 yields the
     * prefix text followed by "3".
     */
    private final int pageNumber;
    /**
     * Captured once in the constructor. getLastModified and all four search-engine cache dates
     * return this same Date object, so they are identical for one instance.
     */
    private final Date creationDate;
    /**
     * Fifteen slots filled by the static initializer. Each text getter reads a fixed index, and
     * index 12 is shared by the redirect and canonical URLs.
     */
    private static final String[] strings;

    /**
     * Package-private, so rows are created only from this package. The number is not checked, so
     * zero or negative values go straight into the URL.
     */
    PreviewPageWidgetView(int pageNumber) {
        this.pageNumber = pageNumber;
        this.creationDate = new Date();
    }

    @Override
    public UnicodeURL getUrl() {
        // Built from table entry 13 followed by the page number in decimal, then parsed with
        // UnicodeURLUtil.getURLOrNull.
        return UnicodeURLUtil.getURLOrNull(strings[13] + this.pageNumber + "");
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public Long getFullSize() {
        return 0L;
    }

    @Override
    public Date getLastModified() {
        return this.creationDate;
    }

    @Override
    public String getTagsString() {
        return strings[7];
    }

    @Override
    public String getNotes() {
        return strings[11];
    }

    @Override
    public Integer getHttpStatusCode() {
        return 0;
    }

    @Override
    public RobotsResult getRobotsResult() {
        // A new RobotsResult marked DISALLOW is built on each call, so changing one returned
        // object does not affect later calls.
        RobotsResult result = new RobotsResult();
        result.setRobotsResult(RobotsStatus.DISALLOW);
        return result;
    }

    @Override
    public Integer getClickDepth() {
        return 0;
    }

    @Override
    public UnicodeURL getRedirectUrl() {
        // Reads the same table entry as getCanonicalUrl, so for any instance the redirect and
        // canonical URLs come out equal.
        return UnicodeURLUtil.getURLOrNull(strings[12]);
    }

    @Override
    public UnicodeURL getMetaRefreshUrl() {
        return UnicodeURLUtil.getURLOrNull(strings[10]);
    }

    @Override
    public UnicodeURL getCanonicalUrl() {
        // Same entry as getRedirectUrl.
        return UnicodeURLUtil.getURLOrNull(strings[12]);
    }

    @Override
    public BooleanResult isMultipleRelCanonical() {
        // The duplicate and multiple-canonical checks report NA, while the encoding and frames
        // checks further down report FALSE.
        return BooleanResult.NA;
    }

    @Override
    public double getOptimizationRate() {
        return 0.0D;
    }

    @Override
    public String getTitle() {
        return strings[5];
    }

    @Override
    public BooleanResult isDuplicateTitle() {
        return BooleanResult.NA;
    }

    @Override
    public Integer getTitleLength() {
        return 0;
    }

    @Override
    public String getMetaDescription() {
        return strings[6];
    }

    @Override
    public BooleanResult isDuplicateMetaDescription() {
        return BooleanResult.NA;
    }

    @Override
    public Integer getMetaDescriptionLength() {
        return 0;
    }

    @Override
    public String getMetaKeywords() {
        return strings[0];
    }

    @Override
    public Integer getMetaKeywordsLength() {
        return 0;
    }

    @Override
    public Integer getH1Count() {
        return 0;
    }

    @Override
    public Integer getH2H6Count() {
        return 0;
    }

    @Override
    public Integer getWordCount() {
        return 0;
    }

    @Override
    public String getOgTitle() {
        return strings[2];
    }

    @Override
    public String getOgDescription() {
        return strings[8];
    }

    @Override
    public UnicodeURL getOgImage() {
        return UnicodeURLUtil.getURLOrNull(strings[1]);
    }

    @Override
    public StructuredDataMarkup getStructuredDataMarkup() {
        // Built with all three constructor flags false.
        return new StructuredDataMarkup(false, false, false);
    }

    @Override
    public Integer getImagesCount() {
        return 0;
    }

    @Override
    public Integer getImagesWithEmptyAltTextCount() {
        return 0;
    }

    @Override
    public Integer getBrokenImagesCount() {
        return 0;
    }

    @Override
    public Integer getLinksToPage() {
        return 0;
    }

    @Override
    public Integer getLinksFromPage() {
        return 0;
    }

    @Override
    public Integer getInternalLinksFromPage() {
        return 0;
    }

    @Override
    public Integer getExternalLinksFromPage() {
        return 0;
    }

    @Override
    public Integer getNofollowLinks() {
        return 0;
    }

    @Override
    public Integer getNofollowInternalLinks() {
        return 0;
    }

    @Override
    public Integer getNofollowExternalLinks() {
        return 0;
    }

    @Override
    public Integer getBrokenLinksPage() {
        return 0;
    }

    @Override
    public String getContentType() {
        return strings[9];
    }

    @Override
    public String getCharsetType() {
        return strings[14];
    }

    @Override
    public BooleanResult isConflictingCharacterEncoding() {
        return BooleanResult.FALSE;
    }

    @Override
    public BooleanResult isUsesFrames() {
        return BooleanResult.FALSE;
    }

    @Override
    public ValidatorW3OrgResult getW3cHtmlResult() {
        // Valid status with both counts zero.
        return new ValidatorW3OrgResult(ValidatorW3OrgResult.VALID_STATUS, 0, 0);
    }

    @Override
    public ValidatorCSSW3OrgResult getW3cCssResult() {
        // Builds a valid CSS result holding one entry keyed by this row's URL. toString is called
        // on getUrl's result, so that URL must parse for this method to return.
        String[] flags = SiteAuditSummaryPreviewWidgetService.getSentinelArray();
        ValidatorCSSW3OrgResult result = new ValidatorCSSW3OrgResult(ValidatorW3OrgResult.VALID_STATUS);
        result.add(new ValidatorW3OrgResult(this.getUrl().toString(), 0, 0));
        if (flags != null) {
            WebsiteAuditorStringKey.setFlag("");
        }
        return result;
    }

    @Override
    public Integer getViewsGA() {
        return 0;
    }

    @Override
    public Double getBounceRateGA() {
        return 0.0D;
    }

    @Override
    public Integer getInLinkRank() {
        return 0;
    }

    @Override
    public Double getAuthority() {
        return 0.0D;
    }

    @Override
    public Double getLinkValue() {
        return 0.0D;
    }

    @Override
    public Date getCacheDateInGoogle() {
        // The same Date as getLastModified, as are the Bing, Yahoo and Yandex cache dates below.
        return this.creationDate;
    }

    @Override
    public Date getCacheDateInBing() {
        return this.creationDate;
    }

    @Override
    public Date getCacheDateInYahoo() {
        return this.creationDate;
    }

    @Override
    public Date getCacheDateInYandex() {
        return this.creationDate;
    }

    @Override
    public Long getTwitter() {
        return 0L;
    }

    @Override
    public Integer getGooglePl() {
        return 0;
    }

    @Override
    public Long getFacebook() {
        return 0L;
    }

    @Override
    public Integer getLinkedLn() {
        return 0;
    }

    @Override
    public Integer getPinterest() {
        return 0;
    }

    @Override
    public String getHreflang() {
        // Table entry 4; getHreflangValues reads entry 3, while getHreflangTags still reports 0.
        return strings[4];
    }

    @Override
    public String getHreflangValues() {
        return strings[3];
    }

    @Override
    public Long getHreflangTags() {
        return 0L;
    }

    @Override
    public Long getBacklinks() {
        return 0L;
    }

    @Override
    public Long getLinkingDomains() {
        return 0L;
    }

    @Override
    public Long getOrganicTraffic() {
        return 0L;
    }

    @Override
    public Long getRankedKeywordsCount() {
        return 0L;
    }

    // Decodes the string table used by this class
    static {
        // Fills the table in two passes over two encoded texts. The first pass runs with one key
        // until its text is used up. The default branch then loads the second text, with its own
        // starting chunk length, and switches to a second key. During the second pass the first
        // case stores each value, and once that text runs out it publishes the table and leaves.
        // In both passes the character after each chunk gives the next chunk's length.
        String[] decoded = new String[15];
        int index = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0012';
        int position = -1;
        outer: while (true) {
            int key = 94;
            position++;
            String chunk = encoded.substring(Math.min(position, encodedLength), Math.min(position + chunkLength, encodedLength));
            int part = -1;
            while (true) {
                int currentPart = part;
                int unusedPart = part;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int remaining = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int state;
                // A single-character chunk is decoded before the length check. Longer chunks start
                // at the check, which sends control back to decode one character at a time until
                // charIndex reaches the chunk length.
                if (charCount == 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        int limit = remaining;
                        char[] unusedBuffer = buffer;
                        int unusedKey = currentKey;
                        remaining = limit;
                        if (limit <= charIndex) {
                            String value = new String(buffer).intern();
                            int unusedRemaining = remaining;
                            switch (currentPart) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    // The first text is exhausted: swap in the second text and
                                    // restart at its beginning with a new chunk length.
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0017';
                                    position = -1;
                                    break;
                            }
                            key = 89;
                            position++;
                            chunk = encoded.substring(Math.min(position, encodedLength), Math.min(position + chunkLength, encodedLength));
                            part = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int xorKey = currentKey;
                    char[] target = buffer;
                    int startIndex = charIndex;
                    while (true) {
                        char[] targetBuffer = target;
                        int targetIndex = startIndex;
                        int activeKey = xorKey;
                        char current = target[startIndex];
                        int mask;
                        // The mask cycles with period 7 over the character index within the chunk,
                        // so a repeated plain character does not always encode the same way.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 92;
                                break;
                            case 1:
                                mask = 105;
                                break;
                            case 2:
                                mask = 45;
                                break;
                            case 3:
                                mask = 76;
                                break;
                            case 4:
                                mask = 107;
                                break;
                            case 5:
                                mask = 2;
                                break;
                            default:
                                mask = 76;
                                break;
                        }
                        // XOR with the key and the mask is its own inverse, so this single step
                        // restores the character in place in the chunk's buffer.
                        targetBuffer[targetIndex] = (char) (current ^ (activeKey ^ mask));
                        charIndex++;
                        if (currentKey != 0) {
                            state = 1;
                            break;
                        }
                        xorKey = currentKey;
                        target = buffer;
                        startIndex = currentKey;
                    }
                }
            }
        }
    }
}
