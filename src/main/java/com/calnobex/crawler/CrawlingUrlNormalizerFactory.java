/*
 * Builds URL normalizers for the crawler that rebuild a URL from its protocol, host, path and
 * query, filtering only the last path segment. normalizeUrl does the shared work. It cuts the
 * query off the ASCII form and takes the text that follows the host. It passes the part after the
 * last separator to filterSegment, then reassembles the pieces through UnicodeURLFactory. The
 * three factory methods choose the filter: keep the segment, drop it, or remove parameters whose
 * names start with a listed prefix. The private constructor means only the anonymous classes
 * nested here can subclass it.
 */
package com.calnobex.crawler;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.regex.Pattern;

public abstract class CrawlingUrlNormalizerFactory {

    /**
     * Splits a segment into parameters in the list-based normalizer; it is compiled once in the
     * static block and shared by every instance.
     */
    private static final Pattern separatorPattern;
    /**
     * Strings read by normalizeUrl: entry 0 joins protocol and host, and entries 1 and 2 are the
     * two query prefixes that are kept.
     */
    private static final String[] stringTable;

    // Decodes the encoded string constants.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        int chunkLength = 3;
        int position = -1;
        // Each pass reads one chunk. The first chunk is 3 characters long, and the character right
        // after each chunk gives the length of the next one.
        while (position + 1 < encodedLength) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 38;
                        break;
                    case 2:
                        key = 99;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 56;
                        break;
                    case 5:
                        key = 91;
                        break;
                    default:
                        key = 124;
                        break;
                }
                // Each character is XORed with 98 combined with a key picked by its index modulo
                // 7, so the key pattern repeats every 7 characters.
                chars[index] = (char) (chars[index] ^ (98 ^ key));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        stringTable = decoded;
        separatorPattern = Pattern.compile("");
    }

    private CrawlingUrlNormalizerFactory() {
    }

    /**
     * Normalizer whose filter returns the last segment unchanged, so the URL is only rebuilt, not
     * filtered.
     */
    public static CrawlingUrlNormalizerFactory createNoIgnore() {
        return new CrawlingUrlNormalizerFactory() {
            @Override
            protected String filterSegment(String segment) {
                return segment;
            }
        };
    }

    /**
     * Normalizer whose filter returns an empty string, so normalizeUrl appends nothing after the
     * last path separator and the final segment is dropped together with that separator.
     */
    public static CrawlingUrlNormalizerFactory createIgnoreAll() {
        return new CrawlingUrlNormalizerFactory() {
            @Override
            protected String filterSegment(String segment) {
                return "";
            }
        };
    }

    /**
     * Normalizer that removes parameters whose names start with any prefix in list; the iterable
     * is held by reference and walked again for each parameter on every call.
     */
    public static CrawlingUrlNormalizerFactory createIgnoreList(final Iterable<String> list) {
        return new CrawlingUrlNormalizerFactory() {

            private final Iterable<String> ignoredPrefixes = list;

            @Override
            protected String filterSegment(String segment) {
                // Matching parameters are set to null in place rather than removed, so appendParts
                // can skip them while keeping the rest in their original order.
                String[] strings = separatorPattern.split(segment);
                int mode = CrawlerContext.getMode();

                for (int j = 0; j < strings.length; ++j) {
                    String paramName = strings[j];
                    Iterator<String> iterator = this.ignoredPrefixes.iterator();

                    while (iterator.hasNext()) {
                        String ignoredPrefix = iterator.next();
                        if (paramName.startsWith(ignoredPrefix)) {
                            strings[j] = null;
                            break;
                        }

                        if (mode != 0) {
                            break;
                        }
                    }

                    if (mode != 0) {
                        break;
                    }
                }

                StringBuilder result = new StringBuilder();
                this.appendParts(result, strings);
                return result.toString();
            }

            // Appends each non-null part followed by the separator, then deletes the final
            // character so the joined text does not end in a separator; if every part is null the
            // result stays empty.
            private void appendParts(StringBuilder result, String[] strings) {
                int state = CrawlerContext.getState();
                int count = strings.length;
                int index = 0;

                while (index < count) {
                    String string = strings[index];
                    if (string != null) {
                        result.append(string).append("");
                    }

                    ++index;
                    if (state == 0) {
                        break;
                    }
                }

                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
        };
    }

    /**
     * MalformedURLException comes from createUnicodeURL when the rebuilt string is not accepted.
     */
    public UnicodeURL normalizeUrl(UnicodeURL uri) throws MalformedURLException {
        int state = CrawlerContext.getState();
        String asciiUrl = uri.toAsciiString();

        String host = uri.getHost();
        String queries = "";
        // Everything from the last match onward becomes the query text, and asciiUrl keeps only
        // what precedes it.
        int queryIndex = asciiUrl.lastIndexOf("");
        if (queryIndex != -1) {
            queries = asciiUrl.substring(queryIndex);
            asciiUrl = asciiUrl.substring(0, queryIndex);
            // The query text survives only if it starts with one of the two table prefixes;
            // otherwise it is dropped from the rebuilt URL.
            if (!(asciiUrl.length() > queryIndex || queries.startsWith(stringTable[1]) || queries.startsWith(stringTable[2]))) {
                queries = "";
            }
        }

        // Uses the first occurrence of the host: for an 11-character host found at index 8, the
        // path starts at index 19. Scheme and host are rebuilt later from uri.
        String pathAfterHost = asciiUrl.substring(asciiUrl.indexOf(host) + host.length());

        String normalizedPath = "";
        int lastPathSeparator = pathAfterHost.lastIndexOf("");
        if (lastPathSeparator != -1) {
            // Only the text after the last separator goes through filterSegment; everything before
            // it is kept as it was.
            normalizedPath = filterSegment(pathAfterHost.substring(lastPathSeparator + 1));
            normalizedPath = nullToEmpty(pathAfterHost.substring(0, lastPathSeparator)) + (StringUtil.isEmpty(normalizedPath) ? "" : "" + normalizedPath);
            if (state == 0) {
                normalizedPath = nullToEmpty(normalizedPath);
            }
        } else {
            normalizedPath = nullToEmpty(pathAfterHost);
        }

        // Empty query text adds nothing, so a dropped query leaves just the path.
        normalizedPath = StringUtil.isEmpty(queries) ? normalizedPath : normalizedPath + queries;
        // The result keeps the original protocol and charset but takes the host from getHost
        // rather than from the ASCII text.
        UnicodeURL result = UnicodeURLFactory.getInstance().createUnicodeURL(uri.getProtocol() + stringTable[0] + host + normalizedPath, uri.getCharset());

        if (WebsiteAuditorStringKey.getMarker() != null) {
            CrawlerContext.setState(state + 1);
        }
        return result;

    }

    /**
     * Returns the filtered last path segment; an empty return makes normalizeUrl drop the segment
     * and its preceding separator.
     */
    protected abstract String filterSegment(String segment);

    private String nullToEmpty(String str) {
        return StringUtil.isEmpty(str) ? "" : str;
    }
}
