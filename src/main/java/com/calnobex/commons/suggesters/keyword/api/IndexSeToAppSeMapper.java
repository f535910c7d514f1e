package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/**
 * Gives the program's search engine for a country and device of the keyword index: Google of that country,
 * named as the program names its engines ("Google DE", "Google Mobile DE"; no code for the USA).
 */
public final class IndexSeToAppSeMapper {

    private IndexSeToAppSeMapper() {
    }

    public static SearchEngineType getSearchEngineType(String countryId, DeviceType deviceType) {
        String name = SearchEngineList.GOOGLE.getName() + (deviceType == DeviceType.MOBILE ? " Mobile" : "");
        if (countryId != null && !countryId.isEmpty() && !countryId.equalsIgnoreCase("US")) {
            name += " " + countryId.toUpperCase();
        }
        return name.equals(SearchEngineList.GOOGLE.getName()) ? SearchEngineList.GOOGLE : new SearchEngineType(name);
    }
}
