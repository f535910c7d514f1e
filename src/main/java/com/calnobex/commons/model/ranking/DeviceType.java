package com.calnobex.commons.model.ranking;

/**
 * The device that search results and keyword data are taken for.
 */
public enum DeviceType {
    DESKTOP,
    MOBILE;

    public String getName() {
        return name();
    }
}
