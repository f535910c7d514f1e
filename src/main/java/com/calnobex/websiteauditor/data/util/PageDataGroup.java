package com.calnobex.websiteauditor.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * The groups of page data that are collected together when pages are updated.
 */
public enum PageDataGroup implements DataGroup {
    PAGE_INFO("pageInfo"),
    W3C_VALIDATION("w3cValidation"),
    BACKLINK_DATA("backlinkData"),
    MOZ_PAGE_AUTHORITY("mozPageAuthority"),
    ORGANIC_SEARCH("organicSearch"),
    INDEXING_IN_SEARCH_ENGINES("indexingInSearchEngines"),
    POPULARITY_IN_SOCIAL_MEDIA("popularityInSocialMedia"),
    GOOGLE_ANALYTICS_DATA("googleAnalyticsData"),
    PAGE_SPEED_DATA("pageSpeedData"),
    /** Kept to read older settings: now {@link #BACKLINK_DATA} and {@link #MOZ_PAGE_AUTHORITY}. */
    PAGE_AUTHORITY("pageAuthority"),
    /** Kept to read older settings: now {@link #GOOGLE_ANALYTICS_DATA}. */
    PAGE_TRAFFIC("pageTraffic");

    private static final EnumSet<PageDataGroup> LEGACY = EnumSet.of(PAGE_AUTHORITY, PAGE_TRAFFIC);

    private final String id;

    PageDataGroup(String id) {
        this.id = id;
    }

    /**
     * @return the identifier under which settings of the group are stored
     */
    public String getId() {
        return id;
    }

    /**
     * @return the groups that can be chosen (all but those kept for older settings)
     */
    public static PageDataGroup[] supported() {
        return Arrays.stream(values()).filter(group -> !LEGACY.contains(group)).toArray(PageDataGroup[]::new);
    }
}
