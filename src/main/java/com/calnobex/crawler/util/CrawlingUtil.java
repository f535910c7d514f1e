/*
 * Static URL helpers for crawling: mask-based include or exclude filtering, domain checks, and a
 * scope test that adds a folder check on top of the domain check. It also holds two static key
 * arrays, reached through their getters and setters.
 */
package com.calnobex.crawler.util;

import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collection;
import java.util.function.BiPredicate;

/**
 * Вспомогательные методы для работы с URL
 */
public final class CrawlingUtil {
    private static WebsiteAuditorStringKey[] keys;
    private static WebsiteAuditorStringKey[] stringKeys;

    static {
        // On class load, keys is set to a two-slot array if it is still unset.
        if (getKeys() == null) {
            setKeys(new WebsiteAuditorStringKey[2]);
        }
    }

    private CrawlingUtil() {
    }

    /**
     * With a non-empty mask, the result is whether "some entry occurs case-insensitively in the
     * Unicode URL" equals include. Example: mask [blog] with include true allows .../blog/x and
     * rejects .../shop, and include false reverses both.
     */
    public static boolean allowFilter(Collection<String> mask, UnicodeURL url, boolean include) {
        if ((mask == null) || mask.isEmpty()) {
            // Пустая маска - разрешено всё.
            return true;
        } else {
            return include == anyMatch(mask, url.toUnicodeString(), (text, substring) -> StringUtil.containsIgnoreCase(text, substring));
        }
    }

    /**
     * The predicate gets the checked object first and the candidate second, so the URL text is
     * searched for each mask entry.
     */
    private static <T> boolean anyMatch(Iterable<T> iterable, T objectToCheck, BiPredicate<T, T> function) {
        WebsiteAuditorStringKey[] keys = getKeys();
        for (T candidate : iterable) {
            if (function.test(objectToCheck, candidate)) {
                return true;
            }

            if (keys == null) {
                return false;
            }
        }
        return false;
    }

    public static boolean isInternal(UnicodeURL root, UnicodeURL url, boolean allowSubdomain) {
        if (allowSubdomain) {
            return UnicodeURLUtil.isSubDomain(root, url);
        } else {
            return UnicodeURLUtil.isSameDomain(root, url);
        }
    }

    public static boolean isInScope(UnicodeURL root, UnicodeURL url, boolean allowSubdomain) {
        return isInternal(root, url, allowSubdomain) && matchesFolderScope(root, url);
    }

    /**
     * A home-page root accepts every URL; any other root needs the URL to pass the subfolder
     * filter.
     */
    private static boolean matchesFolderScope(UnicodeURL root, UnicodeURL url) {
        return UnicodeURLUtil.isHomePage(root) || URLCollector.URL_TYPE_SUBFOLDER.accept(root, url, null);
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        CrawlingUtil.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }

    public static void setStringKeys(WebsiteAuditorStringKey[] stringKeys) {
        CrawlingUtil.stringKeys = stringKeys;
    }

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }
}
