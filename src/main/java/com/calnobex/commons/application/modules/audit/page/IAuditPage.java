package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;

/**
 * A page of the older page-audit layer: one whose factors are kept in a popularity map.
 */
public interface IAuditPage {

    PopularityMap getPopularityMap();
}
