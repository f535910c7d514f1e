package com.calnobex.websiteauditor.service;

import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;

import java.util.Collection;
import java.util.List;

/**
 * The what-if changes made on the site graph, each a list of operations on pages and links.
 */
public interface GraphOperationService {

    List<GraphChange> getGraphChanges();

    void removeChange(GraphChange change);

    void removeOperations(GraphChange change, Collection<GraphOperation> operations);

    void discardLastChange();

    void discardAllChanges();
}
