package com.calnobex.websiteauditor.data.graph;

import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;

import java.io.Serializable;
import java.util.List;

/**
 * One what-if change made to the site graph, as listed in its change list: its kind, its
 * description and the operations it is made of.
 */
public class GraphChange implements Serializable {
    private static final long serialVersionUID = 1L;

    private final GraphChangeType type;
    private final String details;
    private final List<GraphOperation> operations;

    public GraphChange(GraphChangeType type, String details, List<GraphOperation> operations) {
        this.type = type;
        this.details = details;
        this.operations = operations;
    }

    public GraphChangeType getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }

    public List<GraphOperation> getOperations() {
        return operations;
    }
}
