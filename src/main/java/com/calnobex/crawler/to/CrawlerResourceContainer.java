/*
 * Holds one resource found while crawling, either as a parsed UnicodeURL or, when only a raw link
 * string is given, as a shortened string in notUrl. The constructor chosen decides which is set,
 * and since url is final, isValidResource and isInvalidResource never change for an object. The
 * source is fixed at construction, while nofollow, the additional type, text and URL and the
 * page-size flag are filled in later through setters, with setNofollow returning this for
 * chaining.
 */
package com.calnobex.crawler.to;

import com.calnobex.commons.util.DataUtil;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.UnsupportedEncodingException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CrawlerResourceContainer {
   
    private final UnicodeURL url;
    private final String notUrl;
    private final ResourceSourceType source;
    private boolean nofollow;
    private boolean pageSizeSupported = true;
    private AdditionalType additionalType;
    private String additionalText;
    private String additionalUrl;
    /**
     * Filled once by the static block below and read only by toString, as labels placed between
     * field values.
     */
    private static final String[] TEXTS;

    static {
        // Texts are stored encoded in two blocks of length-prefixed chunks
        String[] texts = new String[8];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 18;
        int position = -1;
        int key = 92;
        boolean secondBlock = false;
        // Each pass reads one chunk starting at position + 1 and decodes it, then takes the char
        // just after that chunk as the next chunk's length.
        while (position + 1 < dataLength) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            texts[count++] = decodeText(chunk, key).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // When the first block runs out, the loop restarts on the second block with its own
            // first chunk length and key, and running out of the second block ends it.
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "";
            dataLength = data.length();
            chunkLength = 9;
            position = -1;
            key = 10;
        }
        TEXTS = texts;
    }

    /**
     * Returns a string of the same length in which each char is XORed with key ^ mask, where the
     * mask cycles through seven constants by index % 7, so index 7 reuses the mask of index 0.
     */
    private static String decodeText(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 12;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars);
    }

    /**
     * Only this constructor defaults additionalType to TEXT_TYPE; the string constructor leaves it
     * null until setAdditionalType is called.
     */
    public CrawlerResourceContainer(@NotNull UnicodeURL url, ResourceSourceType source) {
        this.url = url;
        this.notUrl = null;
        this.source = source;
        this.additionalType = AdditionalType.TEXT_TYPE;
    }

    public CrawlerResourceContainer(@Nullable String url, String charsetName, ResourceSourceType source) {
        this.url = null;
        // The raw link goes through decodeSafely, then DataUtil.shortLink, then StringUtil.intern,
        // in that order.
        this.notUrl = StringUtil.intern(DataUtil.shortLink(decodeSafely(url, charsetName)));
        this.source = source;
    }

    /**
     * Returns the link unchanged when it is empty or isUnsupportedProtocol returns false, so only
     * flagged links reach StringURLUtil.decode. An UnsupportedEncodingException or
     * IllegalArgumentException from decoding also falls back to the raw link instead of failing
     * construction.
     */
    private static String decodeSafely(String link, String charsetName) {
        try {
            if (StringUtil.isEmpty(link) || !StatusCodeConstants.isUnsupportedProtocol(link)) {
                return link;
            } else {
                return StringURLUtil.decode(link, charsetName);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return link;
        }
    }

    public boolean getNofollow() {
        return nofollow;
    }

    public CrawlerResourceContainer setNofollow(boolean nofollow) {
        this.nofollow = nofollow;
        return this;
    }

    public String getAdditionalText() {
        return this.additionalText;
    }

    public void setAdditionalText(String additionalText) {
        // The text is cut to 1024 by shorterAndDotted before interning.
        this.additionalText = StringUtil.intern(StringUtil.CutUtil.shorterAndDotted(additionalText, 1024));
    }

    public String getAdditionalUrl() {
        return additionalUrl;
    }

    public void setAdditionalUrl(String additionalUrl) {
        this.additionalUrl = StringUtil.intern(DataUtil.shortLink(additionalUrl));
    }

    public AdditionalType getAdditionalType() {
        return additionalType;
    }

    public void setAdditionalType(AdditionalType additionalType) {
        assert additionalType != null;
        this.additionalType = additionalType;
    }

    public ResourceSourceType getSource() {
        return source;
    }

    public String getNotUrl() {
        return notUrl;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public boolean isValidResource() {
        return url != null;
    }

    public boolean isInvalidResource() {
        return url == null;
    }

    public boolean isPageSizeSupported() {
        return pageSizeSupported;
    }

    public void setPageSizeSupported(boolean pageSizeSupported) {
        this.pageSizeSupported = pageSizeSupported;
    }

    @Override
    public String toString() {
        int[] flags = CrawlerResource.getFlags();
        // TEXTS entries are used out of order (3, 7, 5, 1, 0, 4, 2, 6), so each index is tied to
        // the field that follows it in the output.
        String text = TEXTS[3] + url + TEXTS[7] + notUrl + '\'' + TEXTS[5] + nofollow + TEXTS[1] + additionalType + TEXTS[0] + additionalText + '\'' + TEXTS[4] + additionalUrl + '\'' + TEXTS[2] + pageSizeSupported + '\'' + TEXTS[6] + source + '}';
        if (flags != null) {
            WebsiteAuditorStringKey.markFlag("");
        }
        return text;
    }
}
