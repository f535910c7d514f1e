/*
 * Records an added link from a source page to a target page, with the link's ResourceSource as
 * details, and reports its type as ADD_LINK.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSource;

/**
 * What-if change: a link added.
 */
public class AddLinkGraphOperation extends GraphDetailsOperation<ResourceSource> {

    public AddLinkGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, ResourceSource details) {
        super(sourceUrl, targetUrl, details);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.ADD_LINK;
    }
}
