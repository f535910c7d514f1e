/*
 * Base of the graph's what-if operations: each keeps the page it starts from, and subclasses name
 * their kind through getType.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/**
 * A what-if change made to a site's graph, starting at a page.
 */
public abstract class GraphOperation implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public static int flowCounter;

    private final UnicodeURL sourceUrl;

    protected GraphOperation(UnicodeURL sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public UnicodeURL getSourceUrl() {
        return sourceUrl;
    }

    public abstract GraphOperationType getType();

    @Override
    public boolean equals(Object o) {
        // Exact class equality, not instanceof, keeps two operation classes on the same URL
        // unequal; hashCode mixes in getType, which is fixed per class, so it stays consistent.
        return o != null && o.getClass() == getClass() && Objects.equals(sourceUrl, ((GraphOperation) o).sourceUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType(), sourceUrl);
    }
}
