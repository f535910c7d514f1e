/*
 * Declares each factor type as a public static constant and, when the class initializes, collects
 * them by reflection into one map keyed by type name. getFactorType and getPopularityAnalyzerType
 * look names up in that map. The full set and the filtered set are copies of its values. The
 * singleton instance only delegates to this static state.
 */
package com.calnobex.factors;

import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.factors.SearchEngineFactorType.URLGroupType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The factor types collected for pages and domains. A factor whose value class is not declared here
 * keeps Object as its field type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchEngineFactorsList {

    /**
     * The date a search engine last cached a page.
     */
    public static class CacheDateFactorType extends SearchEngineFactorType<Date> {

        /**
         * Every cache-date type goes to INDEXATION, whose parent is DOMAIN, so isPageURLGroupType
         * is false for these types and their value class is Date.
         */
        public CacheDateFactorType(String name) {
            super(name, Date.class, URLGroupType.INDEXATION);
        }
    }

    public static final SearchEngineFactorType<Integer> HTTP_RESPONSE_CODE_FACTOR_TYPE =
            new SearchEngineFactorType<>("HttpResponseCode", Integer.class, URLGroupType.INSIDE_PAGE);
    // Raw constants take Object.class as their value class, so isMoreIsAlwaysBetter is false for
    // them; INSIDE_PAGE makes isOnPage true.
    public static final SearchEngineFactorType HTTP_RESPONSE_CODE_SUB_LINKS_TYPE =
            new SearchEngineFactorType("HttpResponseCodeSubLinks", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType EXTRA_PAGE_INFO_FACTOR_TYPE =
            new SearchEngineFactorType("ExtraPageInfo", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Long> SIZE_PAGE_INFO_FACTOR_TYPE =
            new SearchEngineFactorType<>("SizePageInfo", Long.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Long> FULL_SIZE_PAGE_INFO_FACTOR_TYPE =
            new SearchEngineFactorType<>("FullSizePageInfo", Long.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<String> CONTENT_TYPE_FACTOR_TYPE =
            new SearchEngineFactorType<>("ContentType", String.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Long> LAST_MODIFIED_FACTOR_TYPE =
            new SearchEngineFactorType<>("LastModified", Long.class, URLGroupType.INSIDE_PAGE);
    // Integer is a Number and this type is not named in isLessIsAlwaysBetter, so
    // isMoreIsAlwaysBetter returns true here.
    public static final SearchEngineFactorType<Integer> TOTAL_LINKS_FACTOR_TYPE =
            new SearchEngineFactorType<>("TotalLinks", Integer.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Integer> EXTERNAL_LINKS_FACTOR_TYPE =
            new SearchEngineFactorType<>("ExternalLinks", Integer.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType ROBOTS_FACTOR_TYPE =
            new SearchEngineFactorType("Robots", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType NOFOLLOW_FACTOR_TYPE =
            new SearchEngineFactorType("Nofollow", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType HREFLANG_FACTOR_TYPE =
            new SearchEngineFactorType("Hreflang", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType VALIDATOR_W3_ORG_FACTOR_TYPE =
            new SearchEngineFactorType("ValidatorW3Org", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType VALIDATOR_CSS_W3_ORG_FACTOR_TYPE =
            new SearchEngineFactorType("ValidatorCssW3Org", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Integer> BLEX_PAGE_RANK =
            new SearchEngineFactorType<>("BlexPageRank", Integer.class, URLGroupType.INSIDE_PAGE);
    // OUTSIDE_PAGE has PAGE as its parent, so this counts as a page factor even though isOnPage is
    // false.
    public static final SearchEngineFactorType<Integer> PAGE_GOOGLE_PR =
            new SearchEngineFactorType<>("PageGooglePR", Integer.class, URLGroupType.OUTSIDE_PAGE);
    public static final SearchEngineFactorType GOOGLE_PAGE_SPEED_DESKTOP =
            new SearchEngineFactorType("GooglePageSpeedDesktop", Object.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType GOOGLE_PAGE_SPEED_MOBILE =
            new SearchEngineFactorType("GooglePageSpeedMobileScore", Object.class, URLGroupType.INSIDE_PAGE);
    // The four-argument constructor marks this type unsupported; its name differs from the one
    // above, so both get their own key.
    public static final SearchEngineFactorType OLD_GOOGLE_PAGE_SPEED_MOBILE =
            new SearchEngineFactorType("GooglePageSpeedMobile", Object.class, URLGroupType.INSIDE_PAGE, false);
    // CacheDateFactorType is a SearchEngineFactorType, so the static block registers these types
    // too.
    public static final CacheDateFactorType GOOGLE_CACHE_DATE_FACTOR_TYPE = new CacheDateFactorType("GoogleCacheDate");
    public static final CacheDateFactorType BING_CACHE_DATE_FACTOR_TYPE = new CacheDateFactorType("BingCacheDate");
    public static final CacheDateFactorType YAHOO_CACHE_DATE_FACTOR_TYPE = new CacheDateFactorType("YahooCacheDate");
    public static final CacheDateFactorType YANDEX_CACHE_DATE_FACTOR_TYPE = new CacheDateFactorType("YandexCacheDate");
    public static final SearchEngineFactorType<Long> PAGE_FACEBOOK_FACTOR_TYPE =
            new SearchEngineFactorType<>("PageFacebook", Long.class, URLGroupType.PAGE_SOCIAL_MEDIA);
    public static final SearchEngineFactorType<Long> PAGE_PINTEREST_PINS_FACTOR_TYPE =
            new SearchEngineFactorType<>("PagePinterestPins", Long.class, URLGroupType.PAGE_SOCIAL_MEDIA);
    public static final SearchEngineFactorType<Long> SESSIONS_TO_PAGE_FACTOR_TYPE =
            new SearchEngineFactorType<>("SessionsToPage", Long.class, URLGroupType.OUTSIDE_PAGE);
    // This is a Double, but isLessIsAlwaysBetter names this constant, so isMoreIsAlwaysBetter is
    // false and a lower rate counts as better.
    public static final SearchEngineFactorType<Double> PAGE_BOUNCE_RATE_FACTOR_TYPE =
            new SearchEngineFactorType<>("PageBounceRate", Double.class, URLGroupType.OUTSIDE_PAGE);
    public static final SearchEngineFactorType<Double> MOZ_AUTHORITY_FACTOR_TYPE =
            new SearchEngineFactorType<>("MozAuthority", Double.class, URLGroupType.OUTSIDE_PAGE);
    public static final SearchEngineFactorType DOMAIN_INFO_FACTOR_TYPE =
            new SearchEngineFactorType("DomainInfo", Object.class, URLGroupType.DOMAIN);
    public static final SearchEngineFactorType MOBILE_FRIENDLY =
            new SearchEngineFactorType("MobileFriendly", Object.class, URLGroupType.DOMAIN);
    // An unsupported domain type; isLessIsAlwaysBetter checks for this constant by identity, as it
    // does for the load-time type below.
    public static final SearchEngineFactorType<AlexaPopularityResult> ALEXA =
            new SearchEngineFactorType<>("Alexa", AlexaPopularityResult.class, URLGroupType.DOMAIN, false);
    public static final SearchEngineFactorType<SiteLoadTime> ALEXA_SITE_LOAD_TIME =
            new SearchEngineFactorType<>("AlexaSiteLoadTime", SiteLoadTime.class, URLGroupType.DOMAIN, false);
    // DOMAIN has no parent, so getParent returns DOMAIN itself and isPageURLGroupType is false.
    public static final SearchEngineFactorType<Date> DOMAIN_AGE_FACTOR_TYPE =
            new SearchEngineFactorType<>("DomainAge", Date.class, URLGroupType.DOMAIN);
    public static final SearchEngineFactorType<Double> BLEX_DOMAIN_RANK =
            new SearchEngineFactorType<>("BlexDomainRank", Double.class, URLGroupType.DOMAIN);

    public static final SearchEngineFactorType<String> CANONICAL_FACTOR_TYPE =
            new SearchEngineFactorType<>("Canonical", String.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<String> CHARSET_TYPE_FACTOR_TYPE =
            new SearchEngineFactorType<>("CharsetType", String.class, URLGroupType.INSIDE_PAGE);
    public static final SearchEngineFactorType<Long> PAGE_SOCIAL_MENTION =
            new SearchEngineFactorType<>("PageSocialMention", Long.class, URLGroupType.PAGE_SOCIAL_MEDIA);
    public static final SearchEngineFactorType<Long> PAGE_DIIGO_MENTION =
            new SearchEngineFactorType<>("PageDiigoMention", Long.class, URLGroupType.PAGE_SOCIAL_MEDIA);
    public static final SearchEngineFactorType<Long> VISITS_TO_PAGE_FACTOR_TYPE =
            new SearchEngineFactorType<>("VisitsToPage", Long.class, URLGroupType.OUTSIDE_PAGE);

    // Private and not a factor type, so the reflection loop skips it.
    private static final SearchEngineFactorsList INSTANCE = new SearchEngineFactorsList();

    public static SearchEngineFactorsList getInstance() {
        return INSTANCE;
    }

    public SearchEngineFactorType getPopularityAnalyzerType(String type) {
        // Same lookup as getFactorType: an unknown or null name gives null.
        return getFactorType(type);
    }

    /**
     * @return the factor types that can be collected for pages and domains, in the order declared, but those the
     *         page tables show in columns of their own (robots, validators, response code, content type, analytics
     *         data, last modified)
     */
    public Set<SearchEngineFactorType> getAllRankingFactorsTypesExt() {
        // A fresh copy on each call, so removing from it leaves the registry alone.
        // SearchEngineFactorType does not override equals, so removal matches by identity, which
        // works because these constants are the very objects stored in the map.
        Set<SearchEngineFactorType> types = new LinkedHashSet<>(FACTOR_TYPES.values());
        types.removeAll(Arrays.asList(ROBOTS_FACTOR_TYPE, VALIDATOR_W3_ORG_FACTOR_TYPE, VALIDATOR_CSS_W3_ORG_FACTOR_TYPE,
                HTTP_RESPONSE_CODE_FACTOR_TYPE, CONTENT_TYPE_FACTOR_TYPE, SESSIONS_TO_PAGE_FACTOR_TYPE,
                PAGE_BOUNCE_RATE_FACTOR_TYPE, LAST_MODIFIED_FACTOR_TYPE));
        return types;
    }

    /**
     * @return every factor type that can be collected, as a new collection the caller may add to
     */
    public java.util.Collection<SearchEngineFactorType<? extends Comparable>> getAllRankingFactorsTypes() {
        // The set is copied from the map on each call, so a caller that adds to it does not change
        // what getFactorType finds.
        return new LinkedHashSet(FACTOR_TYPES.values());
    }

    /**
     * @return the factor types a project collects for its pages, in the list's order
     */
    public SearchEngineFactorType<?>[] getPageRankingFactors(com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList factors) {
        // Keeps the list's order; the zero-length array lets toArray allocate one of the right
        // size. A null argument throws NullPointerException.
        return factors.getList().toArray(new SearchEngineFactorType<?>[0]);
    }

    // Must be declared above the static block, or the block would put entries into a null map;
    // LinkedHashMap keeps the order in which the block adds them.
    private static final Map<String, SearchEngineFactorType<?>> FACTOR_TYPES = new LinkedHashMap<>();

    static {
        // getFields returns only public fields, the cache-date ones included. The order it gives,
        // which Java leaves unspecified, becomes the map's iteration order and so the order of the
        // sets returned above.
        for (Field field : SearchEngineFactorsList.class.getFields()) {
            if (SearchEngineFactorType.class.isAssignableFrom(field.getType())) {
                try {
                    // Static fields are read with a null target. A public constant declared below
                    // this block would still be null here, and getType on it would throw, failing
                    // class initialization.
                    SearchEngineFactorType<?> type = (SearchEngineFactorType<?>) field.get(null);
                    // The key is getType, which returns the name; two types with one name would
                    // leave only the later one in the map.
                    FACTOR_TYPES.put(type.getType(), type);
                } catch (IllegalAccessException e) {
                    // Wrapped as unchecked because a static block may not throw checked
                    // exceptions; if it is thrown, class initialization fails with
                    // ExceptionInInitializerError.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * @return the factor type stored under the given type name, or null when there is none
     */
    public static SearchEngineFactorType<?> getFactorType(String type) {
        // Null is answered at once; a name missing from the map also gives null, while "DomainAge"
        // returns DOMAIN_AGE_FACTOR_TYPE.
        return type == null ? null : FACTOR_TYPES.get(type);
    }
}
