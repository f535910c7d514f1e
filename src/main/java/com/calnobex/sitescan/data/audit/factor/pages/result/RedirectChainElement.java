/*
 * One step of a redirect chain: a URL and the status code recorded for it, where two negative
 * sentinel codes mark a chain cut short by a cycle or by the depth limit.
 */
package com.calnobex.sitescan.data.audit.factor.pages.result;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RedirectChainElement {
    public static final int DEPTH_LIMIT_VAL = -2147483646;
    public static final int CYCLIC_VAL = -2147483647;
    private final UnicodeURL url;
    private final Integer statusCode;

    public RedirectChainElement(UnicodeURL url, Integer statusCode) {
        int[] scratch = PagesAuditResult.getScratch();

        this.url = url;
        this.statusCode = statusCode;

        if (scratch == null)
            WebsiteAuditorStringKey.setState("");
    }

    public boolean isCyclic() {
        return -2147483647 == this.statusCode;
    }

    public boolean isTooMany() {
        return -2147483646 == this.statusCode;
    }

    public UnicodeURL getUrl() {
        return this.url;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }

    /**
     * Equality and the hash code use only the URL, so two elements with the same URL but different
     * status codes count as equal.
     */
    public boolean equals(Object o) {
        return this == o ? true : (o instanceof RedirectChainElement ? this.url.equals(((RedirectChainElement) o).url) : false);
    }

    public int hashCode() {
        return this.url.hashCode();
    }
}
