package com.calnobex.crawler.robots;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/** Tells what the robots rules the crawler follows say about a URL. */
public interface CrawlerBotChecker {
    /** What the robots.txt of the URL's host says about it. */
    RobotsStatus getRobotsTxtStatus(UnicodeURL url);

    /** What the X-Robots-Tag header values say: whether indexing is allowed, and whether links may be followed. */
    Pair<RobotsStatus, Boolean> getXRobotsTagStatuses(List<String> xRobotsTags);
}
