package com.calnobex.commons.io.searchengine.searchengines.data;

/** A project's analytics account settings: the access token of the connected account, or null where none is. */
public interface IGoogleAnalyticsSettings {

    String getAccessToken();
}
