/*
 * Row model of the remove-link table. It pairs a linked page's URL with its graph reference,
 * status code and direction, plus a checked state that can change.
 */
package com.calnobex.sitescan.modules.graph.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;

/**
 * A row of the remove-link table: one link between the selected page and the page at the URL,
 * incoming (to the selected page) or outgoing.
 */
public class GraphLink implements Comparable<GraphLink> {

    private final UnicodeURL url;
    private final GraphRef graphRef;
    private final Integer httpStatusCode;
    private final boolean incomingLink;
    /**
     * Every row starts selected, and this is the only field that can change after construction.
     */
    private boolean selected = true;

    public GraphLink(UnicodeURL url, GraphRef graphRef, Integer httpStatusCode, boolean incomingLink) {
        this.url = url;
        this.graphRef = graphRef;
        this.httpStatusCode = httpStatusCode;
        this.incomingLink = incomingLink;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public GraphRef getGraphRef() {
        return graphRef;
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isIncomingLink() {
        return incomingLink;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(GraphLink o) {
        // Orders by the reference's string form. String.valueOf turns a null reference into
        // "null", so it sorts as that text instead of throwing.
        return String.valueOf(graphRef).compareTo(String.valueOf(o.graphRef));
    }
}
