package com.calnobex.sitescan.modules.graph.data;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A row of the graph's page tables: a page's URL, title and HTTP status.
 */
public class Node implements Comparable<Node> {

    private final UnicodeURL url;
    private final String title;
    private final Integer httpStatusCode;
    private final boolean trial;
    private boolean selected;

    public Node(UnicodeURL url, String title, Integer httpStatusCode, boolean trial) {
        this.url = url;
        this.title = title;
        this.httpStatusCode = httpStatusCode;
        this.trial = trial;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isTrial() {
        return trial;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The pages the edition shows first, those beyond its limit (trial) after them; then by URL. */
    @Override
    public int compareTo(Node other) {
        int byTrial = Boolean.compare(trial, other.trial);
        return byTrial != 0 ? byTrial : url.compareTo(other.url);
    }

    @Override
    public String toString() {
        return String.valueOf(url);
    }
}
