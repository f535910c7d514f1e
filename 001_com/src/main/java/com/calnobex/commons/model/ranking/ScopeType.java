package com.calnobex.commons.model.ranking;

/**
 * What organic search data is asked for: one page's URL, or its whole domain.
 */
public enum ScopeType {
    URL,
    DOMAIN
}
