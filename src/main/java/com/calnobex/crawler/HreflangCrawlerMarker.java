/*
 * Contract for recording URLs as marked, testing one, and listing all marked URLs.
 */
package com.calnobex.crawler;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Set;

public interface HreflangCrawlerMarker {

    void markUrl(UnicodeURL url);

    boolean isMarked(UnicodeURL url);

    Set<UnicodeURL> getMarkedUrls();
}
