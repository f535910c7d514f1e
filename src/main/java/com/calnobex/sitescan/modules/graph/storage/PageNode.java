/*
 * Holds one page's metrics and its sets of incoming and outgoing pages. The in and out sets are
 * package-private so Storage can keep them in step with its link table. The getters hand out the
 * live sets. Click depth and PageRank start at sentinel values that mean "not available".
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A page of the site graph with its metrics and the pages it links with.
 */
public class PageNode {

    /**
     * The unset depth. isNaClickDepth compares against it.
     */
    public static final int NA_CLICK_DEPTH = Integer.MAX_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so the NA rank is
     * slightly greater than 0.
     */
    public static final double NA_PR = Double.MIN_VALUE;

    private final UnicodeURL url;
    private int clickDepth = NA_CLICK_DEPTH;
    private Integer statusCode;
    /**
     * A TreeSet keeps the tags sorted and without duplicates.
     */
    private Set<String> tags = new TreeSet<>();
    private String title;
    private double pr = NA_PR;
    /**
     * A LinkedHashSet keeps insertion order and holds each neighbour once, however many links join
     * the pair.
     */
    final Set<UnicodeURL> in = new LinkedHashSet<>();
    final Set<UnicodeURL> out = new LinkedHashSet<>();

    public PageNode(UnicodeURL url) {
        this.url = url;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getClickDepth() {
        return clickDepth;
    }

    public void setClickDepth(Integer clickDepth) {
        // Null and negative depths both become NA: after setClickDepth(-1), isNaClickDepth returns
        // true.
        this.clickDepth = clickDepth == null || clickDepth < 0 ? NA_CLICK_DEPTH : clickDepth;
    }

    public boolean isNaClickDepth() {
        return clickDepth == NA_CLICK_DEPTH;
    }

    public Integer getHttpStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Collection<String> tags) {
        // Copies the given tags into a new sorted set, so later changes to the argument do not
        // reach the page. Null clears the tags.
        this.tags = tags == null ? new TreeSet<>() : new TreeSet<>(tags);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPr() {
        return pr;
    }

    public void setPr(double pr) {
        this.pr = pr;
    }

    /**
     * Urls of the pages that link to this one.
     */
    public Set<UnicodeURL> getAllIn() {
        return in;
    }

    /**
     * Urls of the pages this one links to.
     */
    public Set<UnicodeURL> getAllOut() {
        return out;
    }

    @Override
    public String toString() {
        return String.valueOf(url);
    }
}
