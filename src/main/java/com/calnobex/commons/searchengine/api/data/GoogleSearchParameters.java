package com.calnobex.commons.searchengine.api.data;

import java.io.Serializable;

/**
 * The query parameters of a custom Google search engine: the location results are asked for and the country
 * searched.
 */
public class GoogleSearchParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    private String geoLocation;
    private String searchCountry;

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getSearchCountry() {
        return searchCountry;
    }

    public void setSearchCountry(String searchCountry) {
        this.searchCountry = searchCountry;
    }
}
