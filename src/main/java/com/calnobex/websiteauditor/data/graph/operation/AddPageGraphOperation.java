/*
 * Records an added page by its URL alone, so two such operations are equal exactly when their URLs
 * are.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

/**
 * What-if change: a page added.
 */
public class AddPageGraphOperation extends GraphOperation {

    public AddPageGraphOperation(UnicodeURL pageUrl) {
        super(pageUrl);
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.ADD_PAGE;
    }
}
