/*
 * Pairs one resource with the hreflang entries found for it; the single-entry constructor wraps
 * its argument in a one-element list, so both constructors leave the object holding a list.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result.localizations;

import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collections;
import java.util.List;

public class HreflangDetail {
    private final IResource resource;
    private final List<SourceHreflang> hreflangs;

    public HreflangDetail(IResource resource, SourceHreflang sourceHreflang) {
        // The singleton list cannot be changed, so entries cannot be added to a detail built this
        // way.
        this(resource, Collections.singletonList(sourceHreflang));
    }

    public HreflangDetail(IResource resource, List<SourceHreflang> hreflangs) {
        this.resource = resource;
        this.hreflangs = hreflangs;
    }

    public IResource getResource() {
        return this.resource;
    }

    public List<SourceHreflang> getHreflangs() {
        return this.hreflangs;
    }
}
