/*
 * Records a redirect from a source to a target page, with its status code as details; equality
 * also compares target and code.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

/**
 * What-if change: a redirect added, with its status code.
 */
public class AddRedirectGraphOperation extends GraphDetailsOperation<Integer> {

    public AddRedirectGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, Integer details) {
        super(sourceUrl, targetUrl, details);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.ADD_REDIRECT;
    }
}
