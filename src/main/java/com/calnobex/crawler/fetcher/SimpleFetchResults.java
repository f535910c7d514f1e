/*
 * Holds the outcome of one fetch. The URL, both depths, the content and the page flag are fixed at
 * construction, while the X-Robots status, robots.txt status and dofollow flag default to ALLOW,
 * ALLOW and true. Chained setters that return this can overwrite those three defaults, and there
 * is no synchronization.
 */
package com.calnobex.crawler.fetcher;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.NotNull;

public class SimpleFetchResults implements FetchResults {
    private final UnicodeURL url;
    private final int clickDepth;
    private final int redirectDepth;
    private final PageReaderContent content;
    private final boolean page;
    /**
     * These defaults survive only while the matching setter is not called, and a setter may store
     * null.
     */
    private RobotsStatus xRobotsStatus = RobotsStatus.ALLOW;
    private RobotsStatus robotsTxtStatus = RobotsStatus.ALLOW;
    private boolean dofollowXRobots = true;


    public SimpleFetchResults(boolean page, @NotNull UnicodeURL url, int clickDepth, int redirectDepth, @NotNull PageReaderContent content) {
        this.page = page;
        this.url = url;
        this.clickDepth = clickDepth;
        this.redirectDepth = redirectDepth;
        this.content = content;
    }

    @Override
    public UnicodeURL getUrl() {
        return url;
    }

    @Override
    public int getClickDepth() {
        return clickDepth;
    }

    @Override
    public int getRedirectDepth() {
        return redirectDepth;
    }

    @Override
    public PageReaderContent getContent() {
        return content;
    }

    @Override
    public boolean isPage() {
        return page;
    }

    @Override
    public RobotsStatus getXRobotsStatus() {
        return xRobotsStatus;
    }

    /**
     * No null check is made: PageFetcherImpl passes null here when its validator never ran.
     */
    public SimpleFetchResults setXRobotsStatus(RobotsStatus xRobotsStatus) {
        this.xRobotsStatus = xRobotsStatus;
        return this;
    }

    @Override
    public RobotsStatus getRobotsTxtStatus() {
        return robotsTxtStatus;
    }

    public SimpleFetchResults setRobotsTxtStatus(RobotsStatus robotsTxtStatus) {
        this.robotsTxtStatus = robotsTxtStatus;
        return this;
    }

    @Override
    public boolean isDofollowXRobots() {
        return dofollowXRobots;
    }

    public SimpleFetchResults setDofollowXRobots(boolean dofollowXRobots) {
        this.dofollowXRobots = dofollowXRobots;
        return this;
    }
}
