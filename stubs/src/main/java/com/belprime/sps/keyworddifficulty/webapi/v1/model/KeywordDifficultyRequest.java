// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps.keyworddifficulty.webapi.v1.model;

import java.util.List;

/** The keywords whose difficulty is asked for, in a location on a device type. */
public class KeywordDifficultyRequest {

    private final String device;
    private final String location;
    private final List<String> keywords;

    public KeywordDifficultyRequest(String device, String location, List<String> keywords) {
        this.device = device;
        this.location = location;
        this.keywords = keywords;
    }

    public String getDevice() {
        return device;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
