/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.model;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds an id that never changes and a mutable drawn state, written directly and without locking
 * by both the layout and the panel.
 */
public class GraphNode {

    private final Object id;
    private final Map<String, Object> attributes = new HashMap<>();
    /**
     * Every new node starts at the origin, so nodes never placed coincide and get no push from
     * each other in the layout.
     */
    private float x;
    private float y;
    /**
     * The panel draws a circle of diameter size * scale and adds size as margin on each side when
     * fitting the view.
     */
    private float size = 10f;
    private float alpha = 1f;
    private Color color = Color.GRAY;
    private String label;
    /**
     * Stops the layout moving the node; dragging it in the panel still moves it.
     */
    private boolean pinned;

    public GraphNode(Object id) {
        this.id = id;
    }

    public Object getId() {
        return id;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void removeAttribute(String key) {
        attributes.remove(key);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public void pin(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Stored as given; the panel clamps it to 0 to 1 when painting.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
