package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** String helpers. */
public final class StringUtil {
    /** A number with one decimal, the decimal mark a dot: 85.34 shows as 85.3. */
    public static final java.text.DecimalFormat NUMBER_0_0_FORMAT =
            new java.text.DecimalFormat("0.0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));

    public static final String UTF_8_ENC = "UTF-8";
    private static final Pattern WHITE_SPACE = Pattern.compile("\\s+");

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** @return the string without leading and trailing white space; "" for null */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** Whether the value is null or shows as an empty text. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    public static String intern(String s) {
        return s == null ? null : s.intern();
    }

    /** @return whether both strings are null or equal, case ignored */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    public static boolean containsIgnoreCase(String text, String substring) {
        if (text == null || substring == null) {
            return false;
        }
        return text.toLowerCase().contains(substring.toLowerCase());
    }

    public static boolean startsWithIgnoreCase(String text, String prefix) {
        return text != null && prefix != null && text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWithIgnoreCase(String text, String suffix) {
        return text != null && suffix != null
                && text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Whether one of the strings equals the value, case ignored. */
    public static boolean anyEqualsIgnoreCases(Iterable<String> strings, String value) {
        if (strings == null) {
            return false;
        }
        for (String s : strings) {
            if (s != null && s.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Collapses every run of white space into one space and trims the ends. */
    public static String normalizeWhiteSpaceLinear(String s) {
        return s == null ? null : WHITE_SPACE.matcher(s).replaceAll(" ").trim();
    }

    /** How many times the query occurs in the text, occurrences not overlapping. */
    public static int containsCount(String text, String query) {
        return containsPosition(text, query).size();
    }

    /** Start positions of the query's occurrences in the text, occurrences not overlapping. */
    public static List<Integer> containsPosition(String text, String query) {
        List<Integer> positions = new ArrayList<>();
        if (isEmpty(text) || isEmpty(query)) {
            return positions;
        }
        int index = text.indexOf(query);
        while (index != -1) {
            positions.add(index);
            index = text.indexOf(query, index + query.length());
        }
        return positions;
    }

    /** Where a text too long for its place is cut: in its middle, or in the middle of a URL's path. */
    public enum CUT_SIDE {
        CENTER,
        CENTER_DOMAIN
    }

    /** The name itself when it fits, else "..." followed by its last characters (the end of a path is kept). */
    public static String cutNameRight(String name, int maxLength) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        return "..." + name.substring(name.length() - Math.max(0, maxLength - 3));
    }

    public static final class CutUtil {
        private CutUtil() {
        }

        /** The text itself when it fits, else its first characters followed by "...". */
        public static String shorterAndDotted(String text, int maxLength) {
            if (text == null || text.length() <= maxLength) {
                return text;
            }
            return text.substring(0, Math.max(0, maxLength - 3)) + "...";
        }

        /** A name cut to the length, as {@link #shorterAndDotted(String, int)} does. */
        public static String cutName(String name, int maxLength) {
            return shorterAndDotted(name, maxLength);
        }
    }

    /** The value as text, or null where it is null or empty. */
    /** @return the text with its line breaks made spaces */
    public static String removeBrakes(String text) {
        return text == null ? null : text.replaceAll("\\r\\n|\\r|\\n", " ");
    }

    /** @return the value as text, or "" for null */
    public static String getStringOrEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String getStringOrNullIfEmpty(Object value) {
        String text = value == null ? null : String.valueOf(value);
        return text == null || text.isEmpty() ? null : text;
    }

    /**
     * @return the items' texts, the separator between each two (no separator where it is null)
     */
    public static String merge(java.util.Collection<?> items, String separator) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first && separator != null) {
                result.append(separator);
            }
            result.append(item);
            first = false;
        }
        return result.toString();
    }

    public static String merge(java.util.Collection<?> items, char separator) {
        return merge(items, String.valueOf(separator));
    }

    /** @return whether the text holds one of the parts, case aside */
    public static boolean anyContainsIgnoreCase(String text, String[] parts) {
        if (text == null || parts == null) {
            return false;
        }
        String lower = text.toLowerCase();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty() && lower.contains(part.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** @return the URL path with its repeated slashes made one and its fragment dropped; "/" for an empty path */
    public static String normalizeUrlPath(String path) {
        String normalized = path == null ? "" : path;
        int fragment = normalized.indexOf('#');
        if (fragment >= 0) {
            normalized = normalized.substring(0, fragment);
        }
        normalized = normalized.replaceAll("/{2,}", "/");
        return normalized.isEmpty() ? "/" : normalized;
    }

    /** @return the items' texts, one a line */
    public static String mergeLines(java.util.Collection<?> items) {
        return merge(items, '\n');
    }

    /** @return the text's lines, trimmed, without the empty ones */
    public static List<String> splitNotEmptyLines(String text) {
        List<String> lines = new java.util.ArrayList<>();
        for (String line : text == null ? new String[0] : text.split("\r?\n|\r")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** @return the path with its closing slash dropped, or with one added where it has none */
    public static String getSimilarUrl(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path + '/';
    }

    /** @return the texts trimmed */
    public static List<String> trim(List<String> texts) {
        List<String> trimmed = new ArrayList<>();
        for (String text : texts) {
            trimmed.add(trim(text));
        }
        return trimmed;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A duration in milliseconds as hours, minutes and seconds (h:mm:ss). */
    public static String getTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The string in lower case (English rules); null stays null. */
    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(java.util.Locale.ENGLISH);
    }

    /** The home page of the URL's host. */
    public static UnicodeURL getHomePage(UnicodeURL url) throws java.net.MalformedURLException {
        UnicodeURL home = UnicodeURLUtil.getHomePage(url);
        if (home == null) {
            throw new java.net.MalformedURLException(url.toString());
        }
        return home;
    }

    /** How many times the character stands in the text. */
    public static int count(String text, char c) {
        int count = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /** The URL's host without a leading "www.". */
    public static String removeWWW(UnicodeURL url) {
        return UnicodeURLUtil.getHostWithoutWWW(url);
    }

    /** The text without any occurrence of the part; an empty part leaves it as it is. */
    public static String remove(String text, String part) {
        return text == null || isEmpty(part) ? text : text.replace(part, "");
    }

    public static String remove(String text, char c) {
        return text == null ? null : text.replace(String.valueOf(c), "");
    }

    /** The keywords of a comma-separated list, trimmed, in lower case, each once, in their order. */
    public static java.util.Set<String> getUniqueKeywords(String keywords) {
        java.util.Set<String> result = new java.util.LinkedHashSet<>();
        if (keywords != null) {
            for (String keyword : keywords.split(",")) {
                String value = normalizeWhiteSpaceLinear(keyword).toLowerCase(java.util.Locale.ENGLISH);
                if (!value.isEmpty()) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * The text in lower case with punctuation and other separators between words turned to single
     * spaces, so that words and phrases can be found in it by their space-bounded forms.
     */
    public static String removeHeavySeparators(String text) {
        if (text == null) {
            return "";
        }
        String words = text.toLowerCase(java.util.Locale.ENGLISH).replaceAll("[^\\p{L}\\p{N}'&-]+", " ");
        return normalizeWhiteSpaceLinear(words);
    }

    /** The strings in lower case (English rules), each once. */
    public static java.util.Set<String> toLowerCase(java.util.Collection<String> strings) {
        java.util.Set<String> result = new java.util.LinkedHashSet<>();
        for (String s : strings) {
            result.add(toLowerCase(s));
        }
        return result;
    }

    /** The text up to and with the first occurrence of the character; the whole text if it lacks it. */
    public static String cut(String text, char c) {
        int index = text == null ? -1 : text.indexOf(c);
        return index == -1 ? text : text.substring(0, index + 1);
    }

    /** Joins tags into one line, separated by commas. */
    public static java.util.stream.Collector<CharSequence, ?, String> mergeTagsLine() {
        return java.util.stream.Collectors.joining(", ");
    }

    /** Splits the text at the separator into its trimmed, not empty parts. */
    public static List<String> split(String text, char separator) {
        return split(text, separator, false);
    }

    /** Splits the text at the separator, trimming the parts; empty parts are kept only where asked. */
    public static List<String> split(String text, char separator, boolean keepEmpty) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        for (String part : text.split(Pattern.quote(String.valueOf(separator)), -1)) {
            String trimmed = part.trim();
            if (keepEmpty || !trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }

    /** @return the text with the characters that HTML gives a meaning to written as entities */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder encoded = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<':
                    encoded.append("&lt;");
                    break;
                case '>':
                    encoded.append("&gt;");
                    break;
                case '&':
                    encoded.append("&amp;");
                    break;
                case '"':
                    encoded.append("&quot;");
                    break;
                default:
                    encoded.append(c);
            }
        }
        return encoded.toString();
    }

    /** The words of a keyword query, split at white space. */
    public static List<String> getKeywords(String query) {
        List<String> result = new ArrayList<>();
        if (query != null) {
            for (String word : query.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    result.add(word);
                }
            }
        }
        return result;
    }

    /** A word of random lower case letters, its length between min and max. */
    public static String getRandomWord(int min, int max) {
        int length = MathUtil.random(min, max);
        StringBuilder word = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            word.append((char) ('a' + MathUtil.random(0, 25)));
        }
        return word.toString();
    }

    /** The text without a leading "www.". */
    public static String removeWWW(String text) {
        return text != null && text.toLowerCase(java.util.Locale.ENGLISH).startsWith("www.") ? text.substring(4) : text;
    }

    private static final Pattern META_CONTENT_TYPE = Pattern.compile(
            "<meta[^>]+http-equiv\\s*=\\s*[\"']?content-type[^>]*?content\\s*=\\s*[\"']([^\"'>]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern META_CHARSET = Pattern.compile("<meta[^>]+charset\\s*=\\s*[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);

    /** The content type a page's meta tags declare, or null where they declare none. */
    public static String getContentType(String pageContent) throws org.htmlparser.util.ParserException {
        java.util.regex.Matcher matcher = META_CONTENT_TYPE.matcher(pageContent);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        matcher = META_CHARSET.matcher(pageContent);
        return matcher.find() ? "text/html; charset=" + matcher.group(1) : null;
    }

    /** The charset of a content type such as "text/html; charset=UTF-8", or null where it names none. */
    public static String getEncodingFromContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        int index = contentType.toLowerCase(java.util.Locale.ENGLISH).indexOf("charset=");
        if (index < 0) {
            return null;
        }
        String encoding = contentType.substring(index + 8);
        int end = encoding.indexOf(';');
        return remove(remove((end < 0 ? encoding : encoding.substring(0, end)).trim(), '"'), '\'');
    }

    /** @return the content as an HTML document: as it is where it has an html element, else inside html and body tags */
    public static String wrapHtml(String content) {
        String text = content != null ? content : "";
        return text.toLowerCase().contains("<html") ? text : "<html><body>" + text + "</body></html>";
    }
}
