package com.calnobex.commons.io.searchengine;

import java.io.Serializable;

/**
 * What the links of a page answered: how many of them are broken (a 4xx or 5xx status, or no answer).
 */
public class HttpResponseCodeSubLinks implements Serializable {
    private static final long serialVersionUID = 1L;

    private int brokenLinksErrorCount;

    private HttpResponseCodeSubLinks() {
    }

    public HttpResponseCodeSubLinks(int brokenLinksErrorCount) {
        this.brokenLinksErrorCount = brokenLinksErrorCount;
    }

    public int getBrokenLinksErrorCount() {
        return brokenLinksErrorCount;
    }
}
