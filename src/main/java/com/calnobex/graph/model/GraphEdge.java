/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.model;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class GraphEdge {

    private final Object sourceId;
    private final Object targetId;
    private final boolean directed;
    private final Map<String, Object> attributes = new HashMap<>();
    private Color color = Color.LIGHT_GRAY;
    private double weight = 1.0;

    public GraphEdge(Object sourceId, Object targetId, boolean directed) {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.directed = directed;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public Object getTargetId() {
        return targetId;
    }

    public boolean isDirected() {
        return directed;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    void removeAttribute(String key) {
        attributes.remove(key);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
