package com.calnobex.websiteauditor.data.graph;

/**
 * The kinds of what-if changes listed in the site graph's change list.
 */
public enum GraphChangeType {
    ADD_PAGE,
    REMOVE_PAGE,
    ADD_INCOMING_LINK,
    ADD_OUTGOING_LINK,
    REMOVE_LINK,
    ADD_REDIRECT
}
