package com.calnobex.commons.util;

import java.util.Locale;
import java.util.regex.Pattern;

/** Kinds of links that are not fetched and so get no HTTP status code. */
public final class StatusCodeConstants {
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");

    private StatusCodeConstants() {
    }

    /**
     * Whether a link (or a bare protocol name, as URL.getProtocol() gives it) uses a protocol the
     * crawler does not read, such as mailto: or javascript:. Http(s) links are supported; a link
     * without a scheme is taken for a protocol name only when it is one plain word.
     */
    public static boolean isUnsupportedProtocol(String link) {
        if (StringUtil.isEmpty(link)) {
            return false;
        }
        String trimmed = link.trim();
        String scheme;
        if (SCHEME.matcher(trimmed).find()) {
            scheme = trimmed.substring(0, trimmed.indexOf(':'));
        } else if (trimmed.matches("[a-zA-Z][a-zA-Z0-9+-]*")) {
            scheme = trimmed;
        } else {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ENGLISH);
        return !scheme.equals("http") && !scheme.equals("https") && !isBinaryData(trimmed);
    }

    public static boolean isBinaryData(String link) {
        return DataUtil.isDataLink(link);
    }

    /** Whether a status code is none the HTTP protocol gives (below 100 or above 599): a code the program sets for links it does not fetch or could not reach. */
    public static boolean isSpecialCode(Integer statusCode) {
        return statusCode != null && (statusCode < 100 || statusCode > 599);
    }

    /** Orders status codes: HTTP codes by number, then the program's special codes, then none. */
    public static int compare(Integer code1, Integer code2) {
        if (code1 == null || code2 == null) {
            return code1 == null ? (code2 == null ? 0 : 1) : -1;
        }
        boolean special1 = isSpecialCode(code1);
        boolean special2 = isSpecialCode(code2);
        if (special1 != special2) {
            return special1 ? 1 : -1;
        }
        return Integer.compare(code1, code2);
    }
}
