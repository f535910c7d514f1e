package com.calnobex.websiteauditor.data.util;

/**
 * What a page should do with a term, compared with its competitors: nothing, add it, or use it more
 * or less.
 */
public enum Recommendation {
    OK,
    ADD,
    USE_MORE,
    USE_LESS
}
