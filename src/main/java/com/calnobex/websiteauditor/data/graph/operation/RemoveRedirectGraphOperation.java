/*
 * Describes a what-if removal of the redirect from sourceUrl to targetUrl. It keeps the redirect's
 * status code as Integer details and reports its type as REMOVE_REDIRECT.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

/**
 * What-if change: a redirect removed, with its status code.
 */
public class RemoveRedirectGraphOperation extends GraphDetailsOperation<Integer> {

    public RemoveRedirectGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, Integer details) {
        super(sourceUrl, targetUrl, details);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.REMOVE_REDIRECT;
    }
}
