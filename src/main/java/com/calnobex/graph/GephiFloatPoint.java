/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph;

public class GephiFloatPoint {

    private final float x;
    private final float y;

    public GephiFloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
