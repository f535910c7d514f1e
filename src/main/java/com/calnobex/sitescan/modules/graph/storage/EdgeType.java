package com.calnobex.sitescan.modules.graph.storage;

/**
 * Kind of a link between two pages, from the weakest to the strongest.
 */
public enum EdgeType {
    WEAK, STRONG, REDIRECT;

    public static EdgeType max(EdgeType a, EdgeType b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.ordinal() >= b.ordinal() ? a : b;
    }
}
