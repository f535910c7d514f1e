/*
 * Records a resource together with a URL and the hreflang value that links them, keeping all three
 * unchanged for later reporting.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;

public class NoReturnHreflangDetail {
    private final IResource resource;
    private final UnicodeURL url;
    private final String hreflang;

    /**
     * Fields are assigned in a different order from the parameters, but each takes its matching
     * argument.
     */
    public NoReturnHreflangDetail(IResource resource, UnicodeURL url, String hreflang) {
        this.resource = resource;
        this.hreflang = hreflang;
        this.url = url;
    }

    public IResource getResource() {
        return this.resource;
    }

    public UnicodeURL getUrl() {
        return this.url;
    }

    public String getHreflang() {
        return this.hreflang;
    }
}
