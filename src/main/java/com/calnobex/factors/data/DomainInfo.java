package com.calnobex.factors.data;

import java.io.Serializable;

/**
 * What a check of the site's domain found: whether robots.txt and a sitemap are there, whether a
 * missing page answers 404, and whether the www/non-www and http/https versions lead to one site.
 * A value that was not checked stays null.
 */
public class DomainInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * How the http and https versions of the site relate.
     */
    public enum ProtocolResult {
        FIXED,
        NOT_FIXED,
        SSL_ERROR
    }

    private Boolean robotsAvailable;
    private Boolean sitemapAvailable;
    private Boolean correct404;
    private Boolean fixedRedirect;
    private ProtocolResult fixedProtocol;

    public Boolean isRobotsAvailable() {
        return robotsAvailable;
    }

    public void setRobotsAvailable(Boolean robotsAvailable) {
        this.robotsAvailable = robotsAvailable;
    }

    public Boolean isSitemapAvailable() {
        return sitemapAvailable;
    }

    public void setSitemapAvailable(Boolean sitemapAvailable) {
        this.sitemapAvailable = sitemapAvailable;
    }

    public Boolean isCorrect404() {
        return correct404;
    }

    public void setCorrect404(Boolean correct404) {
        this.correct404 = correct404;
    }

    /**
     * @return whether the www and non-www versions of the site redirect to one of them
     */
    public Boolean isFixedRedirect() {
        return fixedRedirect;
    }

    public void setFixedRedirect(Boolean fixedRedirect) {
        this.fixedRedirect = fixedRedirect;
    }

    public ProtocolResult getFixedProtocol() {
        return fixedProtocol;
    }

    public void setFixedProtocol(ProtocolResult fixedProtocol) {
        this.fixedProtocol = fixedProtocol;
    }
}
