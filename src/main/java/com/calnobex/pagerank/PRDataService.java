package com.calnobex.pagerank;

import java.util.Collection;

/**
 * The link graph that {@link PageRankCalculator} reads and the place it writes the ranks to.
 */
public interface PRDataService<T> {

    Collection<T> getNodes();

    /**
     * The distinct nodes that the node links to.
     */
    Collection<T> getOutLinks(T node);

    void setPageRank(T node, double pageRank);
}
