package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

/**
 * What-if change: a link pointed at another page (the details).
 */
public class ReplaceLinkGraphOperation extends GraphDetailsOperation<UnicodeURL> {

    public ReplaceLinkGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, UnicodeURL details) {
        super(sourceUrl, targetUrl, details);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.REPLACE_LINK;
    }
}
