/*
 * Lists the thirteen categories that the pages table's columns are grouped under, each able to
 * supply its own localized display name.
 */
package com.calnobex.sitescan.modules.pagestab.data;

import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The categories of the pages table's columns. */
public enum PagesColumnCategory implements IColumnCategory {
    PAGE_INFO,
    PAGE_AVAILABILITY,
    PAGE_TRAFFIC_AND_AUTHORITY,
    INDEXING_IN_SEARCH_ENGINES,
    SOCIAL_MEDIA_POPULARITY,
    ON_PAGE,
    OPEN_GRAPH_AND_STRUCTURED_DATA_MARKUP,
    IMAGES,
    LINKS,
    ENCODING_AND_TECHNICAL_FACTORS,
    LOCALIZATION,
    ORGANIC_SEARCH,
    BACKLINK_DATA;

    @Override
    public StringKey getName() {
        // The key is the constant's own name, so renaming a constant changes which localized text
        // is shown.
        return new WebsiteAuditorStringKey(name());
    }
}
