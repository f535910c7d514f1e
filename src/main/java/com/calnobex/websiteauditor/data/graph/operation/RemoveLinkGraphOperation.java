/*
 * Describes a what-if removal of the link from sourceUrl to targetUrl. It hands the link's
 * ResourceSource to the superclass as its details and reports its type as REMOVE_LINK.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSource;

/**
 * What-if change: a link removed.
 */
public class RemoveLinkGraphOperation extends GraphDetailsOperation<ResourceSource> {

    public RemoveLinkGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, ResourceSource details) {
        super(sourceUrl, targetUrl, details);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.REMOVE_LINK;
    }
}
