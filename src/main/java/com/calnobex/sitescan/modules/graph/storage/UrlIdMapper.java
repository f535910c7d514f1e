package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;

/**
 * Maps the project's page urls to the ids of the graph's nodes and back.
 */
public class UrlIdMapper extends UrlIdMap {

    public Object toId(UnicodeURL url) {
        return url == null ? null : getOrAssignId(url);
    }

    public UnicodeURL toUrl(Object id) {
        return getUrlById(id);
    }
}
