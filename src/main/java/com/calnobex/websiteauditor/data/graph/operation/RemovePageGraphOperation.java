/*
 * Describes a what-if removal of the page at pageUrl. It carries only that URL and reports its
 * type as REMOVE_PAGE.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

/**
 * What-if change: a page removed.
 */
public class RemovePageGraphOperation extends GraphOperation {

    public RemovePageGraphOperation(UnicodeURL pageUrl) {
        super(pageUrl);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.REMOVE_PAGE;
    }
}
