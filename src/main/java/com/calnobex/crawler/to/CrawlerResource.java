package com.calnobex.crawler.to;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;

/** A URL the crawler fetched: its response code, content type, size and robots status. */
public class CrawlerResource {
    private static int[] flags;

    private final UnicodeURL url;
    private final int httpStatusCode;
    private final String contentType;
    private final long size;
    private RobotsStatus robotsTxtStatus = RobotsStatus.ALLOW;
    private RobotsStatus xRobotsStatus = RobotsStatus.ALLOW;
    private boolean dofollow = true;

    public CrawlerResource(UnicodeURL url, int httpStatusCode, String contentType, long size) {
        this.url = url;
        this.httpStatusCode = httpStatusCode;
        this.contentType = contentType;
        this.size = size;
    }

    public static int[] getFlags() {
        return flags;
    }

    public static void setFlags(int[] value) {
        flags = value;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    /** The HTTP status code; negative when no response came (-1 unknown host, -2 error, -5 timeout or refused). */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getContentType() {
        return contentType;
    }

    /** Size of the body read, in bytes. */
    public long getSize() {
        return size;
    }

    public RobotsStatus getRobotsTxtStatus() {
        return robotsTxtStatus;
    }

    public void setRobotsTxtStatus(RobotsStatus robotsTxtStatus) {
        this.robotsTxtStatus = robotsTxtStatus;
    }

    public RobotsStatus getXRobotsStatus() {
        return xRobotsStatus;
    }

    public void setXRobotsStatus(RobotsStatus xRobotsStatus) {
        this.xRobotsStatus = xRobotsStatus;
    }

    /** Whether robots.txt and X-Robots-Tag both allow the URL. */
    public RobotsStatus getRobotsInstructions() {
        return robotsTxtStatus == RobotsStatus.ALLOW && xRobotsStatus == RobotsStatus.ALLOW ? RobotsStatus.ALLOW : RobotsStatus.DISALLOW;
    }

    public boolean isDofollow() {
        return dofollow;
    }

    public void setDofollow(boolean dofollow) {
        this.dofollow = dofollow;
    }

    @Override
    public String toString() {
        return url + " " + httpStatusCode;
    }
}
