package com.calnobex.sitescan.data.providers;

/**
 * Holds the robots.txt text fetched from the live site.
 */
public interface RobotsTxtContentProvider {

    String getRobotsTxtContent();

    void setRobotsTxtContent(String robotsTxtContent);
}
