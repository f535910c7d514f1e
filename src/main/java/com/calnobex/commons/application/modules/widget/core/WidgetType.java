/*
 * Lists each kind of report widget with the group it is offered in, and derives each kind's
 * default widget id from its place in the declaration.
 */
package com.calnobex.commons.application.modules.widget.core;

/** The kinds of report widgets, each in its group. */
public enum WidgetType {
    HEADER(WidgetGroup.COMMON),
    SUMMARY(WidgetGroup.COMMON),
    FOOTER(WidgetGroup.COMMON),
    SITE_AUDIT_SUMMARY(WidgetGroup.SITE_AUDIT),
    SITE_AUDIT_DETAILS(WidgetGroup.SITE_AUDIT),
    PAGES(WidgetGroup.PAGES_N_RESOURCES),
    RESOURCES(WidgetGroup.PAGES_N_RESOURCES),
    TAGS_DISTRIBUTION(WidgetGroup.PAGES_N_RESOURCES),
    EXTERNAL_DOMAIN_FACTORS(WidgetGroup.DOMAIN_FACTORS),
    DOMAIN_INFO(WidgetGroup.DOMAIN_FACTORS),
    INDEXING_IN_SEARCH_ENGINES(WidgetGroup.DOMAIN_FACTORS),
    BACKLINK_FACTORS(WidgetGroup.DOMAIN_FACTORS),
    TRAFFIC_TO_WEBSITE(WidgetGroup.DOMAIN_FACTORS),
    SOCIAL_MEDIA_POPULARITY(WidgetGroup.DOMAIN_FACTORS),
    ON_PAGE_OPTIMIZATION_SUMMARY(WidgetGroup.PAGE_AUDIT),
    ON_PAGE_OPTIMIZATION_DETAILS(WidgetGroup.PAGE_AUDIT),
    TECHNICAL_FACTORS_SUMMARY(WidgetGroup.PAGE_AUDIT),
    TECHNICAL_FACTORS_DETAILS(WidgetGroup.PAGE_AUDIT),
    KEYWORD_USAGE(WidgetGroup.CONTENT),
    TF_IDF_SCORE(WidgetGroup.CONTENT),
    TF_IDF_SCORE_DETAILS(WidgetGroup.CONTENT),
    TF_IDF(WidgetGroup.CONTENT);

    private final WidgetGroup widgetGroup;

    WidgetType(WidgetGroup widgetGroup) {
        this.widgetGroup = widgetGroup;
    }

    public WidgetGroup getWidgetGroup() {
        return widgetGroup;
    }

    /** The id a widget of this type takes when it is the first of its type in a report. */
    public int getDefaultId() {
        // Ids step by 100 in declaration order: HEADER (ordinal 0) gives 100, SUMMARY gives 200,
        // and TF_IDF (ordinal 21) gives 2200. Inserting or moving a constant changes the ids of
        // every type declared after it.
        return (ordinal() + 1) * 100;
    }
}
