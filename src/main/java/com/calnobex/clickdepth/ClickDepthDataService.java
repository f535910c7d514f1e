package com.calnobex.clickdepth;

import java.util.Collection;

/**
 * The link graph that {@link ClickDepthCalculator} reads and the place it writes the depths to.
 */
public interface ClickDepthDataService<T> {

    Collection<T> getNodes();

    /**
     * The nodes at depth 0.
     */
    Collection<T> getRoots();

    Collection<T> getOutLinks(T node);

    void setClickDepth(T node, int clickDepth);
}
