package com.calnobex.websiteauditor.data.graph.operation;

/**
 * The kinds of what-if changes made to a site's graph.
 */
public enum GraphOperationType {
    ADD_PAGE,
    REMOVE_PAGE,
    ADD_LINK,
    REPLACE_LINK,
    REMOVE_LINK,
    ADD_REDIRECT,
    REMOVE_REDIRECT,
    REPLACE_REDIRECT
}
