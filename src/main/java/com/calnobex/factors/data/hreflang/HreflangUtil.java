package com.calnobex.factors.data.hreflang;

import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Helpers for hreflang values and alternates. */
public final class HreflangUtil {
    /** The value of the alternate for users whose language no other alternate matches. */
    public static final String X_DEFAULT = "x-default";

    private static final Set<String> LANGUAGES = new HashSet<>(Arrays.asList(Locale.getISOLanguages()));
    private static final Set<String> COUNTRIES = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    private HreflangUtil() {
    }

    /**
     * @return true for x-default and for an ISO 639-1 language, optionally followed by a script and
     *         an ISO 3166-1 region (or UN M.49 area) code, e.g. "en", "en-GB", "zh-Hant-TW"
     */
    public static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        if (X_DEFAULT.equalsIgnoreCase(value)) {
            return true;
        }
        String[] parts = value.split("-", -1);
        if (parts.length > 3 || !LANGUAGES.contains(parts[0].toLowerCase(Locale.ENGLISH))) {
            return false;
        }
        int index = 1;
        if (index < parts.length && parts[index].length() == 4 && parts[index].chars().allMatch(Character::isLetter)) {
            index++;
        }
        if (index < parts.length) {
            String region = parts[index];
            boolean valid = COUNTRIES.contains(region.toUpperCase(Locale.ENGLISH))
                    || (region.length() == 3 && region.chars().allMatch(Character::isDigit));
            if (!valid) {
                return false;
            }
            index++;
        }
        return index == parts.length;
    }

    /**
     * @return the lower-case language of a valid value other than x-default, else null
     */
    public static String getLanguage(String value) {
        if (!isValid(value) || X_DEFAULT.equalsIgnoreCase(value)) {
            return null;
        }
        return value.split("-")[0].toLowerCase(Locale.ENGLISH);
    }

    /**
     * @return true when the alternate points to the page at the given URL itself
     */
    public static boolean isPage(UnicodeURL url, Hreflang hreflang) {
        return url != null && hreflang != null && url.equals(hreflang.getUrl());
    }

    public static Hreflang createHreflang(String href, String value) {
        return new Hreflang(value, href);
    }

    /** @return the alternate of a page that names no hreflang value for itself */
    public static Hreflang createNotSetHreflang(UnicodeURL url) {
        return new Hreflang(null, url.toAsciiString());
    }

    /**
     * @return the region of a valid value ("GB" of "en-GB", "TW" of "zh-Hant-TW"), else null
     */
    public static String getCountry(String value) {
        if (!isValid(value) || X_DEFAULT.equalsIgnoreCase(value)) {
            return null;
        }
        String[] parts = value.split("-");
        String last = parts[parts.length - 1];
        return parts.length > 1 && last.length() != 4 ? last : null;
    }

    /**
     * @return the language of a value that names no script, else null
     */
    public static String getLanguageOrNullIfScript(String value) {
        String language = getLanguage(value);
        if (language == null) {
            return null;
        }
        String[] parts = value.split("-");
        return parts.length > 1 && parts[1].length() == 4 ? null : language;
    }

    /**
     * @return the hreflang value of a language (or x-default) and an optional region: "en", "en-gb"
     */
    public static String createLangForHreflang(String language, String country) {
        if (language == null) {
            return null;
        }
        return country == null || country.isEmpty() || X_DEFAULT.equals(language) ? language : language + "-" + country;
    }

    /** Orders values by language, then region; x-default last. */
    public static int compareHreflang(String value1, String value2) {
        boolean default1 = X_DEFAULT.equalsIgnoreCase(value1);
        boolean default2 = X_DEFAULT.equalsIgnoreCase(value2);
        if (default1 || default2) {
            return Boolean.compare(default1, default2);
        }
        return String.CASE_INSENSITIVE_ORDER.compare(value1, value2);
    }

    /**
     * @return a page's alternates: those it declares itself (HTML or HTTP header), then those the
     *         project's sitemap declares for it
     */
    public static List<SourceHreflang> toSourceHreflangList(Hreflangs pageHreflangs, Collection<Hreflang> sitemapHreflangs) {
        List<SourceHreflang> list = new ArrayList<>();
        if (pageHreflangs != null) {
            list.addAll(pageHreflangs.getData());
        }
        if (sitemapHreflangs != null) {
            for (Hreflang hreflang : sitemapHreflangs) {
                list.add(new SourceHreflang(hreflang, HreflangSource.SITEMAP));
            }
        }
        return list;
    }

    /**
     * @return the value of the alternate that points to the page itself, or {@code naValue} where none does
     */
    public static String getHreflang(Hreflangs pageHreflangs, Collection<Hreflang> sitemapHreflangs, UnicodeURL pageUrl, String naValue) {
        for (SourceHreflang hreflang : toSourceHreflangList(pageHreflangs, sitemapHreflangs)) {
            if (isPage(pageUrl, hreflang.getHreflang())) {
                return hreflang.getValue();
            }
        }
        return naValue;
    }

    /**
     * @return those of a page's alternates that point to the page itself
     */
    public static List<SourceHreflang> getHreflang(List<SourceHreflang> hreflangs, UnicodeURL pageUrl) {
        List<SourceHreflang> own = new ArrayList<>();
        for (SourceHreflang hreflang : hreflangs) {
            if (isPage(pageUrl, hreflang.getHreflang())) {
                own.add(hreflang);
            }
        }
        return own;
    }

    /**
     * @return how many alternates a page has, declared by itself or by the sitemap
     */
    public static long getHreflangTags(Hreflangs pageHreflangs, Collection<Hreflang> sitemapHreflangs) {
        return toSourceHreflangList(pageHreflangs, sitemapHreflangs).size();
    }

    /**
     * @return the distinct values of a page's alternates, in order, separated by commas
     */
    public static String getHreflangValues(Hreflangs pageHreflangs, Collection<Hreflang> sitemapHreflangs) {
        Set<String> values = new LinkedHashSet<>();
        for (SourceHreflang hreflang : toSourceHreflangList(pageHreflangs, sitemapHreflangs)) {
            values.add(hreflang.getValue());
        }
        return String.join(", ", values);
    }
}
