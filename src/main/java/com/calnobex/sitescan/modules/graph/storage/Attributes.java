package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * The typed attributes that the graph's nodes and edges carry, registered with the graph model before use.
 * The site graph's attribute names live in its hidden string tables (empty at run time), and the graph
 * model takes attributes without registration, so nothing is listed.
 */
public final class Attributes {

    private Attributes() {
    }

    public static List<Pair<String, Class<?>>> nodeValues() {
        return Collections.emptyList();
    }

    public static List<Pair<String, Class<?>>> edgeValues() {
        return Collections.emptyList();
    }
}
