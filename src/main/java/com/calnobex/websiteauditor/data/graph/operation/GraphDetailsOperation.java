package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/**
 * A change between two pages of the graph, with what is changed (a link, a status code, a new target).
 */
public abstract class GraphDetailsOperation<D> extends GraphOperation {

    private final UnicodeURL targetUrl;
    private final D details;

    protected GraphDetailsOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, D details) {
        super(sourceUrl);
        this.targetUrl = targetUrl;
        this.details = details;
    }

    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }

    public D getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(targetUrl, ((GraphDetailsOperation<?>) o).targetUrl)
                && Objects.equals(details, ((GraphDetailsOperation<?>) o).details);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), targetUrl, details);
    }
}
