/*
 * Wraps one Hreflang together with the sources that declared it and a mutable list of issues found
 * for it. The URL and value getters delegate directly to the wrapped Hreflang. Callers add issues
 * through the list returned by getIssues and then order them with sort.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class PageAuditHreflang {
    private final Hreflang hreflang;
    private final List<HreflangSource> sources;

    private List<HreflangIssue> issues;

    public PageAuditHreflang(Hreflang hreflang, List<HreflangSource> sources) {
        this.hreflang = hreflang;
        // The sources are copied in the natural order of HreflangSource, so that type must be
        // Comparable. A null list becomes Collections.emptyList(), which is immutable.
        this.sources = sources != null ? sources.stream().sorted().collect(Collectors.toList()) : Collections.emptyList();
        this.issues = new ArrayList<>();
    }

    public Hreflang getHreflang() {
        return hreflang;
    }

    public boolean isUrlValid() {
        return hreflang.isUrlValid();
    }

    public UnicodeURL getUrl() {
        return hreflang.getUrl();
    }

    public String getInvalidUrl() {
        return hreflang.getInvalidUrl();
    }

    public String getValue() {
        return hreflang.getValue();
    }

    public List<HreflangSource> getSources() {
        return sources;
    }

    /**
     * Returns the live list, not a copy, so additions and sorting affect this object.
     */
    public List<HreflangIssue> getIssues() {
        return issues;
    }

    /**
     * Sorts in place. Anyone already holding the list from getIssues sees the new order.
     */
    public void sort(Comparator<HreflangIssue> comparator) {
        Collections.sort(issues, comparator);
    }
}
