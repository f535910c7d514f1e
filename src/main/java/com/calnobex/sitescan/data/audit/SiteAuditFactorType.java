/*
 * Lists the site audit factors and fixes three things for each constant when it is constructed:
 * its category, the domain, pages, resources or page speed type that computes it, and the
 * collected factor it depends on. groupFactors turns the declaration order into per-category
 * lists, so the order of the constants below is the order inside each group. getKey and
 * getDescription derive the localization key and the title from the constant name. All fields are
 * final and set once, so the constants carry no changing state.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pagespeed.PageSpeedFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One factor of the site audit as the user sees it: its category, the factor that computes it
 * (domain, pages, resources or page speed) and the collected page factor it needs, if any.
 */
public enum SiteAuditFactorType {
    // Indexing and crawlability
    PAGES_4XX_STATUS_CODE(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, ResourcesAuditFactorType.RESOURCES_4xx_STATUS_CODE, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE),
    /**
     * The category comes from the first argument, not from the section comment above. Since
     * groupFactors keeps declaration order within a category, moving a constant or giving it
     * another category changes where it lands in the grouped lists.
     */
    PAGES_5XX_STATUS_CODE(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, ResourcesAuditFactorType.RESOURCES_5xx_STATUS_CODE, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE),
    /**
     * DomainAuditFactorFactory builds a Correctly404PageSetUpAuditFactor for this computing type.
     * That factor reads the same DOMAIN_INFO_FACTOR_TYPE that is named here as the dependency.
     */
    PAGE_404_SETUP_CORRECTLY(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, DomainAuditFactorType.CORRECTLY_404_PAGE_SET_UP, SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE),
    /**
     * In this section, this entry and the 404 check are domain-level types. The status-code
     * entries use resources types, and the restricted-pages entry depends on the robots factor
     * rather than on domain info.
     */
    ROBOTS_TXT_FILE(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, DomainAuditFactorType.ROBOTS_TXT, SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE),
    /**
     * Passes null as the dependency, so getDependSearchEngineFactorType returns null. This
     * constant, DYNAMIC_URLS and TOO_LONG_URLS are the only ones declared with a null dependency.
     */
    SITEMAP(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, DomainAuditFactorType.SITEMAP, null),
    /**
     * The only constant that depends on ROBOTS_FACTOR_TYPE. Like the 4xx and 5xx entries, its
     * result comes from a resources type.
     */
    PAGES_RESTRICTED_FROM_INDEXING(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, ResourcesAuditFactorType.RESOURCES_RESTRICTED_FROM_INDEXING, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE),
    // Redirects
    FIXED_WWW_ANA_NON_WWW_VERSIONS(SiteAuditFactorCategory.REDIRECTS, DomainAuditFactorType.FIXED_REDIRECT, SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE),
    /**
     * DomainAuditFactorFactory maps FIXED_PROTOCOL to FixedProtocolVersionsAuditFactor, which
     * turns the domain info's protocol result into NOT_YET_CHECKED, OK, WARNING, ERROR or N_A.
     */
    FIXED_HTTP_AND_HTTPS_VERSIONS(SiteAuditFactorCategory.REDIRECTS, DomainAuditFactorType.FIXED_PROTOCOL, SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE),
    /**
     * The three redirect-count entries depend on HTTP_RESPONSE_CODE_FACTOR_TYPE, while the meta
     * refresh and rel canonical entries below read EXTRA_PAGE_INFO_FACTOR_TYPE.
     */
    PAGES_WITH_301_REDIRECT(SiteAuditFactorCategory.REDIRECTS, PagesAuditFactorType.PAGES_WITH_301_REDIRECT, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE),
    PAGES_WITH_302_REDIRECT(SiteAuditFactorCategory.REDIRECTS, PagesAuditFactorType.PAGES_WITH_302_REDIRECT, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE),
    PAGES_WITH_EXCESSIVE_REDIRECTS(SiteAuditFactorCategory.REDIRECTS, PagesAuditFactorType.PAGES_WITH_EXCESSIVE_REDIRECTS, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE),
    PAGES_WITH_META_REFRESH(SiteAuditFactorCategory.REDIRECTS, PagesAuditFactorType.PAGES_WITH_META_REFRESH, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_REL_CANONICAL(SiteAuditFactorCategory.REDIRECTS, PagesAuditFactorType.PAGES_WITH_CANONICAL, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    // Encoding and technical factors
    MOBILE_FRIENDLY(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, DomainAuditFactorType.MOBILE_FRIENDLY, SearchEngineFactorsList.MOBILE_FRIENDLY),
    /**
     * Most page-level entries use EXTRA_PAGE_INFO_FACTOR_TYPE as their dependency. In this
     * section, only the mobile-friendly, the two W3C validator and the page size entries name a
     * different one.
     */
    PAGES_WITH_BLOCKED_MIXED_CONTENT(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_WITH_BLOCKED_MIXED_CONTENT, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_DUPLICATE_REL_CANONICAL(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_WITH_DUPLICATE_CANONICAL, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_FRAMES(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_WITH_FRAMES, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_W3C_HTML_ERRORS_AND_WARNINGS(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_WITH_W3C_HTML_ERRORS_AND_WARNINGS, SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE),
    PAGES_WITH_W3C_CSS_ERRORS_AND_WARNINGS(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_WITH_W3C_CSS_ERRORS_AND_WARNINGS, SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE),
    /**
     * The only constant tied to FULL_SIZE_PAGE_INFO_FACTOR_TYPE.
     */
    TOO_BIG_PAGES(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, PagesAuditFactorType.PAGES_TOO_BIG, SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE),
    // URLs
    DYNAMIC_URLS(SiteAuditFactorCategory.URLS, PagesAuditFactorType.PAGES_WITH_DYNAMIC_URLS, null),
    /**
     * Like DYNAMIC_URLS, it names no collected factor, so its dependency is null. Its computing
     * type is still set, so isSupported stays true.
     */
    TOO_LONG_URLS(SiteAuditFactorCategory.URLS, PagesAuditFactorType.PAGES_WITH_TOO_LONG_URLS, null),
    // Links
    BROKEN_LINKS(SiteAuditFactorCategory.LINKS, PagesAuditFactorType.PAGES_WITH_BROKEN_LINKS, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    /**
     * Every links and images entry pairs a pages type with EXTRA_PAGE_INFO_FACTOR_TYPE.
     */
    PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS(SiteAuditFactorCategory.LINKS, PagesAuditFactorType.PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS(SiteAuditFactorCategory.LINKS, PagesAuditFactorType.PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    // Images
    PAGES_WITH_BROKEN_IMAGES(SiteAuditFactorCategory.IMAGES, PagesAuditFactorType.PAGES_WITH_BROKEN_IMAGES, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    PAGES_WITH_EMPTY_ALT_TEXT(SiteAuditFactorCategory.IMAGES, PagesAuditFactorType.PAGES_WITH_EMPTY_ALT_TEXT, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    // On-page
    EMPTY_TITLE_TAG(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_EMPTY_TITLE_TAG, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    /**
     * All six on-page entries pair a pages type with EXTRA_PAGE_INFO_FACTOR_TYPE. The constant
     * names differ from the computing type names, for example EMPTY_TITLE_TAG against
     * PAGES_WITH_EMPTY_TITLE_TAG, so trace a result by the second argument.
     */
    DUPLICATE_TITLES(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_DUPLICATE_TITLE, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    TOO_LONG_TITLES(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_TOO_LONG_TITLE, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    EMPTY_META_DESCRIPTION(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_EMPTY_META_DESCRIPTION, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    DUPLICATE_META_DESCRIPTION(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_DUPLICATE_META_DESCRIPTION, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    TOO_LONG_META_DESCRIPTION(SiteAuditFactorCategory.ON_PAGE, PagesAuditFactorType.PAGES_WITH_TOO_LONG_META_DESCRIPTION, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE),
    // Localization
    LOCALIZATIONS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.LOCALIZATIONS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    /**
     * Every localization entry uses a resources type and HREFLANG_FACTOR_TYPE, so all ten share
     * one dependency.
     */
    PAGES_WITH_HREFLANG_TAGS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.PAGES_WITH_HREFLANG_TAGS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    WRONG_HREFLANG_VALUES(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.WRONG_HREFLANG_VALUES, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    WRONG_URLS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.WRONG_URLS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    NO_RETURN_HREFLANG_LINKS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.NO_RETURN_HREFLANG_LINKS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    MULTIPLE_HREFLANG_VALUES(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.MULTIPLE_HREFLANG_VALUES, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    NON_CANONICAL_PAGES_WITH_HREFLANG_TAGS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.NON_CANONICAL_PAGES_WITH_HREFLANGS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    NO_X_DEFAULT_HREFLANG_VALUE(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.NO_X_DEFAULT_HREFLANG_VALUE, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    INCOMPLETE_HREFLANG_VALUES(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.INCOMPLETE_HREFLANG_VALUES, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    PAGES_WITHOUT_HREFLANG_TAGS(SiteAuditFactorCategory.LOCALIZATION, ResourcesAuditFactorType.PAGES_WITHOUT_HREFLANG_TAGS, SearchEngineFactorsList.HREFLANG_FACTOR_TYPE),
    // Page speed
    PAGE_SPEED_CORE_WEB_VITALS(PageSpeedFactorType.PAGE_SPEED_CORE_WEB_VITALS),
    /**
     * Each page speed constant takes as its computing type the PageSpeedFactorType constant of the
     * same name. Every entry in this section follows that pattern.
     */
    PAGE_SPEED_PERFORMANCE_SCORE(PageSpeedFactorType.PAGE_SPEED_PERFORMANCE_SCORE),
    PAGE_SPEED_RENDER_BLOCKING_RESOURCES(PageSpeedFactorType.PAGE_SPEED_RENDER_BLOCKING_RESOURCES),
    PAGE_SPEED_PROPERLY_SIZE_IMAGES(PageSpeedFactorType.PAGE_SPEED_PROPERLY_SIZE_IMAGES),
    PAGE_SPEED_DEFER_OFFSCREEN_IMAGES(PageSpeedFactorType.PAGE_SPEED_DEFER_OFFSCREEN_IMAGES),
    PAGE_SPEED_EFFICIENTLY_ENCODE_IMAGES(PageSpeedFactorType.PAGE_SPEED_EFFICIENTLY_ENCODE_IMAGES),
    PAGE_SPEED_MINIFY_CSS(PageSpeedFactorType.PAGE_SPEED_MINIFY_CSS),
    PAGE_SPEED_MINIFY_JAVASCRIPT(PageSpeedFactorType.PAGE_SPEED_MINIFY_JAVASCRIPT),
    PAGE_SPEED_REMOVE_UNUSED_CSS(PageSpeedFactorType.PAGE_SPEED_REMOVE_UNUSED_CSS),
    PAGE_SPEED_REMOVE_UNUSED_JAVASCRIPT(PageSpeedFactorType.PAGE_SPEED_REMOVE_UNUSED_JAVASCRIPT),
    PAGE_SPEED_SERVE_IMAGES_IN_TEXT_GEN_FORMATS(PageSpeedFactorType.PAGE_SPEED_SERVE_IMAGES_IN_TEXT_GEN_FORMATS),
    PAGE_SPEED_ENABLE_TEXT_COMPRESSION(PageSpeedFactorType.PAGE_SPEED_ENABLE_TEXT_COMPRESSION),
    PAGE_SPEED_USE_VIDEO_FORMATS_FOR_ANIMATED_CONTENT(PageSpeedFactorType.PAGE_SPEED_USE_VIDEO_FORMATS_FOR_ANIMATED_CONTENT),
    PAGE_SPEED_REDUCE_INITIAL_SERVER_RESPONSE_TIME(PageSpeedFactorType.PAGE_SPEED_REDUCE_INITIAL_SERVER_RESPONSE_TIME),
    PAGE_SPEED_AVOID_AN_EXCESSIVE_DOM_SIZE(PageSpeedFactorType.PAGE_SPEED_AVOID_AN_EXCESSIVE_DOM_SIZE),
    PAGE_SPEED_REMOVE_DUPLICATE_MODULES_IN_JAVASCRIPT_BUNDLES(PageSpeedFactorType.PAGE_SPEED_REMOVE_DUPLICATE_MODULES_IN_JAVASCRIPT_BUNDLES),
    PAGE_SPEED_AVOID_SERVING_LEGACY_JAVASCRIPT_TO_MODERN_BROWSERS(PageSpeedFactorType.PAGE_SPEED_AVOID_SERVING_LEGACY_JAVASCRIPT_TO_MODERN_BROWSERS),
    PAGE_SPEED_PRECONNECT_TO_REQUIRED_ORIGINS(PageSpeedFactorType.PAGE_SPEED_PRECONNECT_TO_REQUIRED_ORIGINS),
    PAGE_SPEED_AVOID_MULTIPLE_PAGE_REDIRECTS(PageSpeedFactorType.PAGE_SPEED_AVOID_MULTIPLE_PAGE_REDIRECTS),
    PAGE_SPEED_PRELOAD_KEY_REQUESTS(PageSpeedFactorType.PAGE_SPEED_PRELOAD_KEY_REQUESTS),
    PAGE_SPEED_PRELOAD_LARGEST_CONTENTFUL_PAINT_IMAGE(PageSpeedFactorType.PAGE_SPEED_PRELOAD_LARGEST_CONTENTFUL_PAINT_IMAGE),
    PAGE_SPEED_AVOID_ENORMOUS_NETWORK_PAYLOADS(PageSpeedFactorType.PAGE_SPEED_AVOID_ENORMOUS_NETWORK_PAYLOADS),
    PAGE_SPEED_SERVE_STATIC_ASSETS_WITH_AN_EFFICIENT_CACHE_POLICY(PageSpeedFactorType.PAGE_SPEED_SERVE_STATIC_ASSETS_WITH_AN_EFFICIENT_CACHE_POLICY),
    PAGE_SPEED_MINIMIZE_MAIN_THREAD_WORK(PageSpeedFactorType.PAGE_SPEED_MINIMIZE_MAIN_THREAD_WORK),
    PAGE_SPEED_AVOID_LONG_MAIN_THREAD_TASKS(PageSpeedFactorType.PAGE_SPEED_AVOID_LONG_MAIN_THREAD_TASKS),
    PAGE_SPEED_JAVASCRIPT_EXECUTION_TIME(PageSpeedFactorType.PAGE_SPEED_JAVASCRIPT_EXECUTION_TIME),
    PAGE_SPEED_IMAGE_ELEMENTS_DNH_WAH(PageSpeedFactorType.PAGE_SPEED_IMAGE_ELEMENTS_DNH_WAH),
    PAGE_SPEED_ENSURE_TEXT_REMAINS_VISIBLE_DURING_WEBFONT_LOAD(PageSpeedFactorType.PAGE_SPEED_ENSURE_TEXT_REMAINS_VISIBLE_DURING_WEBFONT_LOAD),
    PAGE_SPEED_AVOID_DOCUMENT_WRITE(PageSpeedFactorType.PAGE_SPEED_AVOID_DOCUMENT_WRITE),
    PAGE_SPEED_MINIMIZE_THIRD_PARTY_USAGE(PageSpeedFactorType.PAGE_SPEED_MINIMIZE_THIRD_PARTY_USAGE),
    PAGE_SPEED_LAZY_LOAD_THIRD_PARTY_RESOURCES_WITH_FACADES(PageSpeedFactorType.PAGE_SPEED_LAZY_LOAD_THIRD_PARTY_RESOURCES_WITH_FACADES),
    PAGE_SPEED_AVOID_LARGE_LAYOUT_SHIFTS(PageSpeedFactorType.PAGE_SPEED_AVOID_LARGE_LAYOUT_SHIFTS),
    /**
     * This last constant ends up at the end of the PAGE_SPEED list that groupFactors returns.
     */
    PAGE_SPEED_AVOID_NON_COMPOSITED_ANIMATIONS(PageSpeedFactorType.PAGE_SPEED_AVOID_NON_COMPOSITED_ANIMATIONS);

    /**
     * Must not be null. In groupFactors, the map lookup for a null category would return null, and
     * the add call on it would throw NullPointerException.
     */
    private final SiteAuditFactorCategory category;
    /**
     * Checked by isSupported. A null value here marks the factor as unsupported.
     */
    private final ISiteAuditFactorType siteAuditFactorType;
    /**
     * The wildcard over Comparable lets one field hold factor types with different value types,
     * such as DomainInfo for DOMAIN_INFO_FACTOR_TYPE.
     */
    private final SearchEngineFactorType<? extends Comparable> dependSearchEngineFactorType;

    /**
     * Delegates to the full constructor with the category fixed to PAGE_SPEED and the dependency
     * fixed to GOOGLE_PAGE_SPEED_DESKTOP, so no page speed constant can choose either value.
     */
    SiteAuditFactorType(PageSpeedFactorType pageSpeedFactorType) {
        // re-checked through the page speed data group, which collects both devices
        this(SiteAuditFactorCategory.PAGE_SPEED, pageSpeedFactorType, SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP);
    }

    /**
     * Stores the arguments without any checks. A null dependency is allowed and is used by three
     * constants. A null computing type would only show up later, through isSupported returning
     * false.
     */
    SiteAuditFactorType(SiteAuditFactorCategory category, ISiteAuditFactorType siteAuditFactorType,
                        SearchEngineFactorType<? extends Comparable> dependSearchEngineFactorType) {
        this.category = category;
        this.siteAuditFactorType = siteAuditFactorType;
        this.dependSearchEngineFactorType = dependSearchEngineFactorType;
    }

    public SiteAuditFactorCategory getSiteAuditFactorCategory() {
        return category;
    }

    /**
     * @return the domain, pages, resources or page speed factor type that computes this factor
     */
    public ISiteAuditFactorType getSiteAuditFactorType() {
        return siteAuditFactorType;
    }

    /**
     * @return the collected page factor this factor is computed from, or null when it needs none
     */
    public SearchEngineFactorType<? extends Comparable> getDependSearchEngineFactorType() {
        return dependSearchEngineFactorType;
    }

    /**
     * False only for a constant whose computing type is null. Every constant declared above passes
     * an enum constant here.
     */
    public boolean isSupported() {
        return siteAuditFactorType != null;
    }

    /**
     * @return the localization key of the factor title
     */
    public String getKey() {
        // Example: WRONG_URLS gives "SiteAuditFactorType.WRONG_URLS". Renaming a constant
        // therefore changes the key that getDescription looks up.
        return "SiteAuditFactorType." + name();
    }

    /**
     * Returns the bare constant name, without the prefix that getKey adds.
     */
    public String getName() {
        return name();
    }

    /**
     * @return the localized factor title
     */
    public String getDescription() {
        // Builds a new WebsiteAuditorStringKey from getKey() on every call and returns its text,
        // so the result follows whatever that key resolves to at the time of the call.
        return new WebsiteAuditorStringKey(getKey()).getString();
    }

    /**
     * @return the factors of each category, categories and factors in declaration order
     */
    public static Map<SiteAuditFactorCategory, List<SiteAuditFactorType>> groupFactors() {
        // An EnumMap iterates in SiteAuditFactorCategory ordinal order, which gives the categories
        // their declaration order without any sorting.
        Map<SiteAuditFactorCategory, List<SiteAuditFactorType>> groups = new EnumMap<>(SiteAuditFactorCategory.class);
        // Filling every category first means the get call below never returns null for a declared
        // category.
        for (SiteAuditFactorCategory category : SiteAuditFactorCategory.values()) {
            groups.put(category, new ArrayList<>());
        }
        // values() runs in declaration order, so each list keeps the order of the constants above.
        // For example, LINKS becomes BROKEN_LINKS, PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS,
        // PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS.
        for (SiteAuditFactorType type : values()) {
            groups.get(type.category).add(type);
        }
        // Removing through the values view deletes the whole map entry. With the constants above,
        // every category has at least one factor, so a category is dropped only if it is left with
        // none.
        groups.values().removeIf(List::isEmpty);
        // Only the lists are wrapped. The EnumMap itself stays modifiable, and each call builds a
        // new map, so a caller that changes it affects only its own copy.
        for (Map.Entry<SiteAuditFactorCategory, List<SiteAuditFactorType>> entry : groups.entrySet()) {
            entry.setValue(Collections.unmodifiableList(entry.getValue()));
        }
        return groups;
    }
}
