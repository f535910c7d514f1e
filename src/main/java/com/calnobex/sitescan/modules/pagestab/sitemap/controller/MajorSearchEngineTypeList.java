/*
 * A fixed list of the Google, Bing and Yahoo major search engine types, added in that order when
 * the list is constructed.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

import java.util.ArrayList;

final class MajorSearchEngineTypeList extends ArrayList<MajorSearchEngineType.MajorType> {
    MajorSearchEngineTypeList() {
        add(MajorSearchEngineType.MajorType.GOOGLE);
        add(MajorSearchEngineType.MajorType.BING);
        add(MajorSearchEngineType.MajorType.YAHOO);
    }
}
