package com.calnobex.sitescan.data;

/**
 * What robots.txt says about one URL: allowed, disallowed or disallowed for some user agents only,
 * with the user agents on each side.
 */
public class RobotsStatus {

    private com.calnobex.commons.io.searchengine.robots.data.RobotsStatus robotsStatus;
    private String allowedUserAgent;
    private String disallowedUserAgent;

    public com.calnobex.commons.io.searchengine.robots.data.RobotsStatus getRobotsStatus() {
        return robotsStatus;
    }

    public void setRobotsStatus(com.calnobex.commons.io.searchengine.robots.data.RobotsStatus robotsStatus) {
        this.robotsStatus = robotsStatus;
    }

    public String getAllowedUserAgent() {
        return allowedUserAgent;
    }

    public void setAllowedUserAgent(String allowedUserAgent) {
        this.allowedUserAgent = allowedUserAgent;
    }

    public String getDisallowedUserAgent() {
        return disallowedUserAgent;
    }

    public void setDisallowedUserAgent(String disallowedUserAgent) {
        this.disallowedUserAgent = disallowedUserAgent;
    }

    /**
     * @return the status with the user agents it applies to, e.g. "DISALLOW: Googlebot"
     */
    public String getStatusString() {
        if (robotsStatus == null) {
            return "";
        }
        String agents = robotsStatus == com.calnobex.commons.io.searchengine.robots.data.RobotsStatus.ALLOW
                ? allowedUserAgent : disallowedUserAgent;
        return agents == null || agents.isEmpty() ? robotsStatus.name() : robotsStatus.name() + ": " + agents;
    }
}
