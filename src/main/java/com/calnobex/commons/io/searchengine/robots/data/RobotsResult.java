package com.calnobex.commons.io.searchengine.robots.data;

import java.io.Serializable;

/**
 * What robots rules say of a URL: robots.txt, the meta robots noindex and the X-Robots-Tag header.
 */
public class RobotsResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private RobotsStatus robotsResult;
    private RobotsStatus noIndexResult;
    private RobotsStatus xRobotsResult;

    public RobotsResult() {
    }

    public RobotsResult(RobotsStatus robotsResult, RobotsStatus noIndexResult, RobotsStatus xRobotsResult) {
        this.robotsResult = robotsResult;
        this.noIndexResult = noIndexResult;
        this.xRobotsResult = xRobotsResult;
    }

    /**
     * @return what robots.txt says
     */
    public RobotsStatus getRobotsResult() {
        return robotsResult;
    }

    public void setRobotsResult(RobotsStatus robotsResult) {
        this.robotsResult = robotsResult;
    }

    /**
     * @return what the page's meta robots tag says
     */
    public RobotsStatus getNoIndexResult() {
        return noIndexResult;
    }

    public void setNoIndexResult(RobotsStatus noIndexResult) {
        this.noIndexResult = noIndexResult;
    }

    /**
     * @return what the X-Robots-Tag header says
     */
    public RobotsStatus getXRobotsResult() {
        return xRobotsResult;
    }

    public void setXRobotsResult(RobotsStatus xRobotsResult) {
        this.xRobotsResult = xRobotsResult;
    }

    /**
     * @return the strictest of the three: DISALLOW if one disallows, else PARTIALLY_DISALLOW if one
     *         does so partly, else ALLOW
     */
    public RobotsStatus getStatus() {
        RobotsStatus status = RobotsStatus.ALLOW;
        for (RobotsStatus s : new RobotsStatus[]{robotsResult, noIndexResult, xRobotsResult}) {
            if (s == RobotsStatus.DISALLOW) {
                return RobotsStatus.DISALLOW;
            }
            if (s == RobotsStatus.PARTIALLY_DISALLOW) {
                status = RobotsStatus.PARTIALLY_DISALLOW;
            }
        }
        return status;
    }
}
