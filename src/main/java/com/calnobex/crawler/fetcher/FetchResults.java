package com.calnobex.crawler.fetcher;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;

/** What fetching one URL gave: the response and what robots rules say about it. */
public interface FetchResults {
    UnicodeURL getUrl();

    int getClickDepth();

    int getRedirectDepth();

    PageReaderContent getContent();

    /** Whether the response is a page to parse (in scope, HTML, allowed). */
    boolean isPage();

    RobotsStatus getXRobotsStatus();

    RobotsStatus getRobotsTxtStatus();

    boolean isDofollowXRobots();
}
