/*
 * Wraps the ResourceSource of one link so links can be stored in lists, compared, and removed by
 * value.
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.websiteauditor.data.ResourceSource;

import java.util.Objects;

/**
 * One link between two pages of the graph: the tag or header it came from.
 */
public class GraphRef {

    private final ResourceSource source;

    public GraphRef(ResourceSource source) {
        this.source = source;
    }

    public ResourceSource getSource() {
        return source;
    }

    public EdgeType getType() {
        // A missing source or source type counts as WEAK, the weakest kind. Otherwise StorageUtil
        // maps the source type.
        return source == null || source.getResourceSourceType() == null ? EdgeType.WEAK : StorageUtil.toEdgeType(source.getResourceSourceType());
    }

    @Override
    public boolean equals(Object o) {
        // Two refs are equal when their sources are equal, or both null, so Storage.removeLinks
        // can remove a ref by value. hashCode uses the same field.
        return this == o || o instanceof GraphRef && Objects.equals(source, ((GraphRef) o).source);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(source);
    }

    @Override
    public String toString() {
        return String.valueOf(source);
    }
}
